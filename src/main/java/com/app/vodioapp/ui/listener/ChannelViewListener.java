package com.app.vodioapp.ui.listener;

/**
 * Told by a channel cell handler when the rows it handles must be drawn again.
 */
public interface ChannelViewListener
{
    void onDataSetChanged();
}
