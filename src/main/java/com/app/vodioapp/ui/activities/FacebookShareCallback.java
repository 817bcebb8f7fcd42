package com.app.vodioapp.ui.activities;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;
import com.reporting.log.Logger;

/**
 * The answer of the Facebook share dialog opened from the video screen; a failed share is logged.
 */
final class FacebookShareCallback implements FacebookDialog.Callback
{
    FacebookShareCallback()
    {
    }

    @Override
    public final void onComplete(final FacebookDialog.PendingCall pendingCall, final Bundle data)
    {
        Logger.log("Facebook share done");
    }

    @Override
    public final void onError(final FacebookDialog.PendingCall pendingCall, final Exception error, final Bundle data)
    {
        Logger.log(error);
    }
}
