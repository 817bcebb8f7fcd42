package com.app.vodioapp.ui.activities;

/**
 * The splash ad did not come within its 7 s: the splash leaves for the main screen without it.
 */
final class AdTimeoutTask implements Runnable
{
    private SplashActivity activity;

    AdTimeoutTask(final SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.activity.navigateToMain();
    }
}
