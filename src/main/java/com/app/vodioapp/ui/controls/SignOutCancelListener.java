package com.app.vodioapp.ui.controls;

import android.content.DialogInterface;

/**
 * The cancel of an account row's sign-out question: closes the dialog and keeps the account.
 */
final class SignOutCancelListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
