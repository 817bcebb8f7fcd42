package com.app.vodioapp.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.app.model.Account;
import com.app.model.AccountType;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.controls.AccountDialog;

/**
 * The Google+ choice of the tell-a-friend dialog: shares the app's store link on Google+ with the
 * linked account, connecting one first when there is none.
 */
final class ToggleGplusListener implements View.OnClickListener
{
    final ShareClickListener shareListener;
    private Dialog dialog;
    private Account account;

    ToggleGplusListener(final ShareClickListener shareListener, final Dialog dialog, final Account account)
    {
        this.shareListener = shareListener;
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public final void onClick(final View v)
    {
        dialog.dismiss();
        if (account != null) {
            new PlusShareCallback(this).onSuccess(account);
        }
        else {
            AccountDialog.show((Activity) MainActivity.getCurrentActivity(), AccountType.ACCOUNT_TYPE_GPLUS, new PlusShareCallback(this));
        }
    }
}
