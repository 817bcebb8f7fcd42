package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.content.DialogInterface;

import com.app.common.AccountDisconnector;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * The OK of an account row's sign-out question: unlinks that service's account; the row shows the
 * result once the backend has answered.
 */
final class SignOutConfirmListener implements DialogInterface.OnClickListener
{
    private ManageAccountCellView cell;

    SignOutConfirmListener(final ManageAccountCellView cell)
    {
        this.cell = cell;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        AccountDisconnector.disconnect((Activity) MainActivity.getCurrentActivity(), this.cell.account.getAccountType(),
                new AccountConnectCallback(this.cell));
    }
}
