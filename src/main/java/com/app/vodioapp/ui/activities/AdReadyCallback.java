package com.app.vodioapp.ui.activities;

import com.app.common.Callback;

/**
 * The splash ad requested in tryNavigate is in (or failed): the 7 s wait for it is called off and
 * the splash leaves for the main screen.
 */
final class AdReadyCallback implements Callback
{
    private SplashActivity activity;

    AdReadyCallback(final SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        navigate();
    }

    @Override
    public final void onFailure(final Throwable t)
    {
        navigate();
    }

    private void navigate()
    {
        // The wait is posted only after showAd returns, so an answer given at once finds none.
        if (this.activity.delayHandler != null)
        {
            this.activity.delayHandler.removeCallbacks(this.activity.delayedRunnable);
        }
        this.activity.navigateToMain();
    }
}
