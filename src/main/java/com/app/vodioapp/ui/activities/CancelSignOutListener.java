package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * The cancel of the sign-out question: closes the dialog and stays signed in.
 */
final class CancelSignOutListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
