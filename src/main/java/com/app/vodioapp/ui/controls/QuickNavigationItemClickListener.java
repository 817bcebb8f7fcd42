package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * A channel tile of the quick navigation strip: the listener shows that channel, and the strip
 * closes.
 */
final class QuickNavigationItemClickListener implements View.OnClickListener
{
    private final ChannelsQuickNavigationView quickNavigation;

    QuickNavigationItemClickListener(final ChannelsQuickNavigationView quickNavigation)
    {
        this.quickNavigation = quickNavigation;
    }

    @Override
    public final void onClick(final View v)
    {
        if (quickNavigation.navigationListener != null) {
            quickNavigation.navigationListener.onChannelSelected(((ChannelsQuickNavigationItemView)v).getChannel());
        }
        quickNavigation.hide();
    }
}
