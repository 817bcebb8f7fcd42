package com.app.vodioapp.ui.listener;

import com.app.vodioapp.ui.channel.Channel;

/**
 * Told by the quick navigation strip when a channel is picked in it and when it has closed.
 */
public interface ChannelChangeListener
{
    void onChannelSelected(Channel channel);

    void onQuickNavigationReady();
}
