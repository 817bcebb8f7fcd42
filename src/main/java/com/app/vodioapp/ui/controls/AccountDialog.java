package com.app.vodioapp.ui.controls;

import android.app.Activity;

import com.app.common.Callback;
import com.app.model.AccountType;

/**
 * Asks the user to connect an account of a network, with the connect overlay; the callback gets
 * the linked account or the failure.
 */
public final class AccountDialog
{
    private AccountDialog()
    {
    }

    public static boolean show(final Activity activity, final AccountType type, final Callback callback)
    {
        return AccountConnectOverlay.showConnectLoading(activity, type, callback);
    }
}
