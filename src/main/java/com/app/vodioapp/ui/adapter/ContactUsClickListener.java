package com.app.vodioapp.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.ContactUsActivity;

/**
 * The options menu's Contact us row: opens the contact screen.
 */
final class ContactUsClickListener implements View.OnClickListener
{
    private final OptionsAdapter adapter;

    ContactUsClickListener(final OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v)
    {
        MainActivity.pauseCurrentActivity();
        final Intent intent = new Intent(adapter.context, ContactUsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
