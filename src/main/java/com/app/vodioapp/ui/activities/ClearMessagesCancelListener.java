package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * "No" in the clear-messages dialog: the messages stay.
 */
final class ClearMessagesCancelListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
