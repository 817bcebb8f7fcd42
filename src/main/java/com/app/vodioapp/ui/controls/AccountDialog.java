package com.app.vodioapp.ui.controls;

import android.app.Activity;

import com.app.common.Callback;
import com.app.model.AccountType;

/**
 * Connects a service's account for a screen that needs it linked (the share screen): the same
 * connect, under the same loading overlay, as the profile and account screens use.
 */
public final class AccountDialog
{
    private AccountDialog()
    {
    }

    /** The callback gets the linked account, null when the user cancelled, or the failure. */
    public static void show(final Activity activity, final AccountType type, final Callback callback)
    {
        AccountConnectOverlay.show(activity, type, callback);
    }
}
