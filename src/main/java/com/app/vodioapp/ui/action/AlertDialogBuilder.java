/*
 * Wraps AlertDialog.Builder so a dialog is set up through chained calls. The chain ends in show,
 * which builds and displays the dialog at once and returns it.
 */
package com.app.vodioapp.ui.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds and shows an AlertDialog in one chain. Each setter returns the builder.
 */
public final class AlertDialogBuilder
{
    private final AlertDialog.Builder builder;

    public AlertDialogBuilder(final Context context)
    {
        this.builder = new AlertDialog.Builder(context);
    }

    /**
     * The title takes a string resource id, while the message and button texts take plain strings.
     */
    public final AlertDialogBuilder setTitle(final int titleId)
    {
        builder.setTitle(titleId);
        return this;
    }

    public final AlertDialogBuilder setMessage(final String message)
    {
        builder.setMessage(message);
        return this;
    }

    public final AlertDialogBuilder setPositiveButton(final String text, final DialogInterface.OnClickListener listener)
    {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public final AlertDialogBuilder setNegativeButton(final String text, final DialogInterface.OnClickListener listener)
    {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Each call builds a new dialog from the builder's current settings.
     */
    public final AlertDialog show()
    {
        return builder.show();
    }
}
