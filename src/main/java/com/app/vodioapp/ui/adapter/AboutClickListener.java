package com.app.vodioapp.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.AboutActivity;

/**
 * The options menu's About row: opens the about screen.
 */
final class AboutClickListener implements View.OnClickListener
{
    private final OptionsAdapter adapter;

    AboutClickListener(final OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v)
    {
        MainActivity.pauseCurrentActivity();
        final Intent intent = new Intent(adapter.context, AboutActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
