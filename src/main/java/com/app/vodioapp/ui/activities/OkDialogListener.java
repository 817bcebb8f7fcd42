package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * The OK button of the "connect to Facebook" alert: closes it.
 */
final class OkDialogListener implements DialogInterface.OnClickListener
{
    OkDialogListener()
    {
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
