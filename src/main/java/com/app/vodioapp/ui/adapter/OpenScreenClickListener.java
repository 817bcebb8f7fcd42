/*
 * Base class for options-menu rows: a click pauses the current activity through MainActivity, then
 * starts the screen class given at construction from the adapter's context.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;

/**
 * A row of the options menu that opens a screen of the app.
 */
class OpenScreenClickListener implements View.OnClickListener
{
    private final OptionsAdapter adapter;
    private final Class<?> screen;

    OpenScreenClickListener(final OptionsAdapter adapter, final Class<?> screen)
    {
        this.adapter = adapter;
        this.screen = screen;
    }

    @Override
    public final void onClick(final View v)
    {
        MainActivity.pauseCurrentActivity();
        final Intent intent = new Intent(adapter.context, screen);
        // NEW_TASK is needed because the adapter's context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
