package com.app.vodioapp.ui.controls;

import com.app.common.Callback;
import com.reporting.log.Logger;

/**
 * The backend's answer to saving a video's playback position; a failure is only logged.
 */
final class PositionCallback implements Callback
{
    PositionCallback()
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
