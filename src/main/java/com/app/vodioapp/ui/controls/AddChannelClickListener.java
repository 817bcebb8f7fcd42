package com.app.vodioapp.ui.controls;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.AddChannelActivity;
import com.app.vodioapp.ui.activities.MainActivity;

/**
 * The quick navigation strip's "+" tile: opens the customize-channels screen, as the header's add
 * button does, and closes the strip.
 */
final class AddChannelClickListener implements View.OnClickListener
{
    private final ChannelsQuickNavigationView view;

    AddChannelClickListener(final ChannelsQuickNavigationView view)
    {
        this.view = view;
    }

    @Override
    public final void onClick(final View v)
    {
        MainActivity.pauseCurrentActivity();
        final Intent intent = new Intent(view.getContext(), AddChannelActivity.class);
        // The strip was inflated from the base context, which is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
        view.hide();
    }
}
