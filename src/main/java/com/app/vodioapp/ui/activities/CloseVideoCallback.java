package com.app.vodioapp.ui.activities;

import com.app.common.Callback;

/**
 * Closes the video screen once the interstitial shown on back has gone, however it ended.
 */
final class CloseVideoCallback implements Callback
{
    private VideoActivity activity;

    CloseVideoCallback(final VideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        activity.closeVideo();
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        activity.closeVideo();
    }
}
