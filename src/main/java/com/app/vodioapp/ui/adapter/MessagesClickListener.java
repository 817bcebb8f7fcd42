package com.app.vodioapp.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.MessagesActivity;

/**
 * The options menu's Messages row: opens the messages screen.
 */
final class MessagesClickListener implements View.OnClickListener
{
    private final OptionsAdapter adapter;

    MessagesClickListener(final OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v)
    {
        MainActivity.pauseCurrentActivity();
        final Intent intent = new Intent(adapter.context, MessagesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
