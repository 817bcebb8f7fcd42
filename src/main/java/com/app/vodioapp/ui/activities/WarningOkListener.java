package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * Closes the invalid-email warning of the feedback form; the form keeps its input.
 */
final class WarningOkListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
