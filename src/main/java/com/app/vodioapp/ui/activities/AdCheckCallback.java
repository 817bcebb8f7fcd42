package com.app.vodioapp.ui.activities;

import com.app.common.Callback;

/**
 * A splash ad that was already loaded is done (or failed): the splash leaves for the main screen.
 */
final class AdCheckCallback implements Callback
{
    private SplashActivity activity;

    AdCheckCallback(final SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        this.activity.navigateToMain();
    }

    @Override
    public final void onFailure(final Throwable t)
    {
        this.activity.navigateToMain();
    }
}
