package com.app.vodioapp.ui.adapter;

import com.app.vodioapp.ui.activities.ManageAccountsActivity;

/**
 * The options menu's Manage accounts row: opens the linked accounts screen.
 */
final class ManageAccountsClickListener extends OpenScreenClickListener
{
    ManageAccountsClickListener(final OptionsAdapter adapter)
    {
        super(adapter, ManageAccountsActivity.class);
    }
}
