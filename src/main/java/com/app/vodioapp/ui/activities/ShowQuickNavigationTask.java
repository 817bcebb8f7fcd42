package com.app.vodioapp.ui.activities;

import android.view.View;

import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.controls.ChannelsQuickNavigationView;

/**
 * Opens the quick navigation strip on the channel shown, once the strip is laid out. The button
 * that asked for it steps aside until the strip closes (MainActivity.onQuickNavigationReady). From
 * here on the open strip itself keeps a second open out, so the busy flag is cleared.
 */
final class ShowQuickNavigationTask implements Runnable
{
    private final MainActivity activity;
    private final ChannelsQuickNavigationView quickNavigation;
    private final Channel channel;
    private final View anchor;

    ShowQuickNavigationTask(final MainActivity activity, final ChannelsQuickNavigationView quickNavigation, final Channel channel, final View anchor)
    {
        this.activity = activity;
        this.quickNavigation = quickNavigation;
        this.channel = channel;
        this.anchor = anchor;
    }

    @Override
    public final void run()
    {
        quickNavigation.selectChannel(channel);
        quickNavigation.show();
        if (quickNavigation.isOpen() && anchor != null) {
            anchor.setVisibility(View.INVISIBLE);
        }
        activity.quickNavigationBusy = false;
    }
}
