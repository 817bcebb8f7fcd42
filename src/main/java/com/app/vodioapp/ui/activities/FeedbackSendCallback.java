package com.app.vodioapp.ui.activities;

import com.app.common.Callback;
import com.reporting.log.Logger;

/**
 * The backend's answer to a sent feedback. The form has already closed, so nothing shows it; a
 * refusal (e.g. an empty message) or a failed request is logged.
 */
final class FeedbackSendCallback implements Callback
{
    @Override
    public final void onSuccess(final Object result)
    {
        // Accepted: nothing more to do.
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        Logger.log("feedback not sent");
        Logger.logException(error);
    }
}
