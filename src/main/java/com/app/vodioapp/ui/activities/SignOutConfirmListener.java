/*
 * Dialog button listener that passes the activity it was built with to the sign-out activity's
 * static startSignOut.
 */
package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * The confirming button of the sign-out question: starts the sign-out.
 */
final class SignOutConfirmListener implements DialogInterface.OnClickListener
{
    private VodioProfileSignoutActivity activity;

    SignOutConfirmListener(final VodioProfileSignoutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        // Every button this listener is attached to starts the sign-out, because which and the
        // dialog are not checked.
        VodioProfileSignoutActivity.startSignOut(this.activity);
    }
}
