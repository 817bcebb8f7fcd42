package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Stand-in for the Facebook SDK 3.x UiLifecycleHelper. While the activity is resumed it keeps the
 * status callback on the active session; it holds the share dialog that is waiting for its answer
 * and hands that answer to the dialog callback.
 */
public class UiLifecycleHelper
{
    private final Session.StatusCallback callback;
    private FacebookDialog.PendingCall pendingCall;

    public UiLifecycleHelper(final Activity activity, final Session.StatusCallback callback)
    {
        this.callback = callback;
    }

    public void onCreate(final Bundle savedInstanceState)
    {
    }

    public void onResume()
    {
        final Session session = Session.getActiveSession();
        if (session != null) {
            session.addCallback(callback);
        }
    }

    public void onPause()
    {
        final Session session = Session.getActiveSession();
        if (session != null) {
            session.removeCallback(callback);
        }
    }

    public void onSaveInstanceState(final Bundle outState)
    {
    }

    public void onDestroy()
    {
        pendingCall = null;
    }

    public void trackPendingDialogCall(final FacebookDialog.PendingCall pendingCall)
    {
        this.pendingCall = pendingCall;
    }

    /** Hands the waiting dialog's answer to the callback: complete when the share went through, otherwise an error. */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data, final FacebookDialog.Callback dialogCallback)
    {
        if (pendingCall == null || pendingCall.getRequestCode() != requestCode) {
            return;
        }
        final FacebookDialog.PendingCall call = pendingCall;
        pendingCall = null;
        final Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
        if (resultCode == Activity.RESULT_OK) {
            dialogCallback.onComplete(call, extras);
        } else {
            dialogCallback.onError(call, new FacebookException("The share did not go through"), extras);
        }
    }
}
