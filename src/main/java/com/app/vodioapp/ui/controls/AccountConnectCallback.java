package com.app.vodioapp.ui.controls;

import com.app.common.Callback;
import com.app.data.AccountEntry;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * Result of connecting or disconnecting an account row's service. The user's linked accounts have
 * been loaded again by then, so the row binds to its service's entry in them and shows the new
 * state. A failure leaves the row as it was (the connect overlay has told the user).
 */
final class AccountConnectCallback implements Callback
{
    private ManageAccountCellView cell;

    AccountConnectCallback(final ManageAccountCellView cell)
    {
        this.cell = cell;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        for (final AccountEntry entry : MainActivity.getCurrentAccount().getLinkedAccounts().getItems()) {
            if (entry.getAccountType() == this.cell.account.getAccountType()) {
                this.cell.bindAccount(entry);
            }
        }
    }

    @Override
    public final void onFailure(final Throwable t)
    {
    }
}
