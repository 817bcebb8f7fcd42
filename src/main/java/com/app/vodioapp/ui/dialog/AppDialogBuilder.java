package com.app.vodioapp.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Builds an alert for an activity in one chain. build() shows the dialog and returns it, so the
 * caller can dismiss it later.
 */
public final class AppDialogBuilder
{
    private final AlertDialog.Builder builder;

    public AppDialogBuilder(final Activity activity)
    {
        this.builder = new AlertDialog.Builder(activity);
    }

    public final AppDialogBuilder setTitle(final int titleId)
    {
        builder.setTitle(titleId);
        return this;
    }

    public final AppDialogBuilder setMessage(final String message)
    {
        builder.setMessage(message);
        return this;
    }

    public final AppDialogBuilder setPositiveButton(final String text, final DialogInterface.OnClickListener listener)
    {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public final Dialog build()
    {
        return builder.show();
    }
}
