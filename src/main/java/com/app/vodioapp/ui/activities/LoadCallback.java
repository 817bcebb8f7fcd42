package com.app.vodioapp.ui.activities;

import java.util.Date;

import com.app.common.Callback;
import com.app.data.AccountData;

/**
 * Startup data on the splash screen: keeps it (with its load time) for the next screens, creates
 * the ad controller for it and leaves the splash once billing is checked too. A failure shows the
 * communication error.
 */
final class LoadCallback implements Callback
{
    private SplashActivity activity;

    LoadCallback(final SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        SplashActivity.cachedData = (AccountData)result;
        SplashActivity.lastLoadTime = new Date();
        MainActivity.initAdManager(this.activity.getApplicationContext(), SplashActivity.cachedData);
        this.activity.tryNavigate();
    }

    @Override
    public final void onFailure(final Throwable t)
    {
        this.activity.showCommunicationError(t);
    }
}
