package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * The OK of the main screen's add-channel error: closes the dialog.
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
