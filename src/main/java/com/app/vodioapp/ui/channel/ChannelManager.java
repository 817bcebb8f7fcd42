package com.app.vodioapp.ui.channel;

import android.content.Context;

import com.app.common.Callback;
import com.app.data.ContentItem;
import com.app.model.ChannelInfo;
import com.app.vodioapp.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel of the videos the user's messages point to, so the video screen can play them in
 * order. prepare builds it from the messages.
 */
public class ChannelManager extends Channel
{
    private final List<String> messageIds = new ArrayList<String>();

    ChannelManager(final Context context, final ChannelInfo info)
    {
        super(context, info);
        total = 0;
    }

    /** Builds the videos from the current account's trending-video messages. */
    public void prepare()
    {
        items.clear();
        messageIds.clear();
        for (final Object each : MainActivity.getCurrentAccount().getMessages()) {
            final ContentItem message = (ContentItem)each;
            if (message.getVideo() != null) {
                final ChannelItem item = new ChannelItem(message.getVideoPost(), message.getVideo(), context, null, items.size());
                item.setSource(this);
                items.add(item);
                messageIds.add(message.getId());
            }
        }
        total = items.size();
        for (final ChannelCellListener listener : listeners()) {
            listener.onDataChanged();
        }
    }

    /** The index of the video of that message, or -1. */
    public int indexOf(final String messageId)
    {
        if (messageIds.isEmpty()) {
            prepare();
        }
        return messageIds.indexOf(messageId);
    }

    @Override
    void fetch(final int offset, final int count, final Callback callback)
    {
    }

    @Override
    public void addListener(final ChannelCellListener listener)
    {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
