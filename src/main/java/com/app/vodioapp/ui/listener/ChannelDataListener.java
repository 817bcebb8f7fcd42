package com.app.vodioapp.ui.listener;

/**
 * Told by a channel cell handler when the user's channel list changed through it.
 */
public interface ChannelDataListener
{
    void onChannelsChanged();
}
