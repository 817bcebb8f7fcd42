package com.app.vodioapp.ui.activities;

import com.facebook.Session;
import com.facebook.SessionState;
import com.reporting.log.Logger;

/**
 * Follows the Facebook session while the video screen is shown; a session error is logged.
 */
final class FacebookSessionCallback implements Session.StatusCallback
{
    FacebookSessionCallback()
    {
    }

    @Override
    public final void call(final Session session, final SessionState state, final Exception exception)
    {
        if (exception != null) {
            Logger.log(exception);
        }
    }
}
