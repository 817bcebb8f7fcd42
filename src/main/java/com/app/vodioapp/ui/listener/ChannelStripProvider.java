package com.app.vodioapp.ui.listener;

import com.app.model.ChannelInfo;
import com.app.vodioapp.ui.channel.ChannelCellListener;
import com.app.vodioapp.ui.channel.ChannelItem;

/**
 * A channel's list of videos, loaded page by page, as the video screen, its strip and its title
 * read it.
 */
public interface ChannelStripProvider
{
    String getName();

    /** The channel behind this list. */
    ChannelInfo getInfo();

    int getItemCount();

    /** @return the video at index, or null while it is not loaded */
    ChannelItem getItem(int index);

    /** Starts loading count videos from start; listeners are told as they arrive. */
    void loadItems(int start, int count);

    void setCurrentIndex(int index);

    void addListener(ChannelCellListener listener);

    void removeListener(ChannelCellListener listener);
}
