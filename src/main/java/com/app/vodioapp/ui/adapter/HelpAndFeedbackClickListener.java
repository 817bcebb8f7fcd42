package com.app.vodioapp.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.FeedbackActivity;

/**
 * The options menu's Help & feedback row: opens the feedback screen.
 */
final class HelpAndFeedbackClickListener implements View.OnClickListener
{
    private final OptionsAdapter adapter;

    HelpAndFeedbackClickListener(final OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v)
    {
        MainActivity.pauseCurrentActivity();
        final Intent intent = new Intent(adapter.context, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
