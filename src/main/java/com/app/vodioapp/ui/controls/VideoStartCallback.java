package com.app.vodioapp.ui.controls;

import com.app.common.Callback;
import com.reporting.log.Logger;

/**
 * The backend's answer to a reported view of a video or a saved playback position; a failure is
 * only logged.
 */
final class VideoStartCallback implements Callback
{
    VideoStartCallback()
    {
    }

    @Override
    public final void onSuccess(final Object result)
    {
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        Logger.log(error);
    }
}
