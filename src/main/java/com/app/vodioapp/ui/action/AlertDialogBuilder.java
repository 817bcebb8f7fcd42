package com.app.vodioapp.ui.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds and shows an AlertDialog in one chain. Each setter returns the builder. The one-letter
 * forms are the same calls under short names: a(String, listener) is setPositiveButton,
 * a(String) setMessage, a(int) setTitle and a() show.
 */
public final class AlertDialogBuilder
{
    private final AlertDialog.Builder builder;

    public AlertDialogBuilder(final Context context)
    {
        this.builder = new AlertDialog.Builder(context);
    }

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

    /** The dialog's only button; the same as setPositiveButton. */
    public final AlertDialogBuilder setButton(final String text, final DialogInterface.OnClickListener listener)
    {
        return setPositiveButton(text, listener);
    }

    public final AlertDialogBuilder setNegativeButton(final String text, final DialogInterface.OnClickListener listener)
    {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public final AlertDialog show()
    {
        return builder.show();
    }

    public final AlertDialogBuilder a(final String text, final DialogInterface.OnClickListener listener)
    {
        return setPositiveButton(text, listener);
    }

    public final AlertDialogBuilder a(final String message)
    {
        return setMessage(message);
    }

    public final AlertDialogBuilder a(final int titleId)
    {
        return setTitle(titleId);
    }

    public final AlertDialog a()
    {
        return show();
    }
}
