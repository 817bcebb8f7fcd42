package com.app.vodioapp.ui.adapter;

import android.app.Dialog;
import android.view.View;

/**
 * A tap on the share dialog's background closes it.
 */
final class DialogTapListener implements View.OnClickListener
{
    private Dialog dialog;

    DialogTapListener(final Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v)
    {
        dialog.dismiss();
    }
}
