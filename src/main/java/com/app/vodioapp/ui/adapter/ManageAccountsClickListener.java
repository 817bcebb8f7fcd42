package com.app.vodioapp.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.ManageAccountsActivity;

/**
 * The options menu's Manage accounts row: opens the linked accounts screen.
 */
final class ManageAccountsClickListener implements View.OnClickListener
{
    private final OptionsAdapter adapter;

    ManageAccountsClickListener(final OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v)
    {
        MainActivity.pauseCurrentActivity();
        final Intent intent = new Intent(adapter.context, ManageAccountsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
