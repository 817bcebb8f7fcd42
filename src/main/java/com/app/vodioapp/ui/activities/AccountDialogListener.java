package com.app.vodioapp.ui.activities;

import android.widget.ToggleButton;

import com.app.common.Callback;
import com.app.model.AccountType;

/**
 * The end of connecting a network from the share screen: its toggle stays on when the account
 * was linked and goes off when it was not (failed or cancelled).
 */
final class AccountDialogListener implements Callback
{
    private ShareVideoActivity activity;
    private AccountType type;

    AccountDialogListener(final ShareVideoActivity activity, final AccountType type)
    {
        this.activity = activity;
        this.type = type;
    }

    private ToggleButton toggle()
    {
        if (type == AccountType.ACCOUNT_TYPE_FACEBOOK) {
            return activity.facebookToggle;
        }
        return type == AccountType.ACCOUNT_TYPE_TWITTER ? activity.twitterToggle : activity.gplusToggle;
    }

    @Override
    public final void onSuccess(final Object account)
    {
        // Null: the user cancelled the sign-in, and nothing was linked.
        toggle().setChecked(account != null);
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        toggle().setChecked(false);
    }
}
