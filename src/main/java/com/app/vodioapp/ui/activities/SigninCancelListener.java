package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * The "no" of the sign-in warning: closes the dialog and leaves the screen as it was.
 */
final class SigninCancelListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
