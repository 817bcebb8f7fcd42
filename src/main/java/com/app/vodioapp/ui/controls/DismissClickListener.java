package com.app.vodioapp.ui.controls;

import android.content.DialogInterface;

/**
 * The OK of the "could not connect" message: closes it.
 */
final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
