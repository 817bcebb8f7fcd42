package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * Closes a dialog: the button that only dismisses (OK of an alert, No or Cancel of a question).
 */
final class DismissDialogListener implements DialogInterface.OnClickListener
{
    DismissDialogListener()
    {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
