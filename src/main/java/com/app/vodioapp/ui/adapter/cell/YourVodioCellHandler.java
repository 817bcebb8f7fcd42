package com.app.vodioapp.ui.adapter.cell;

import android.view.View;

import com.app.model.ChannelInfo;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.listener.ChannelDataListener;

import java.util.Iterator;

/**
 * The tap on a row of the user's own channels: removes that channel from them. The row leaves the
 * list at once; the backend's answer sets the list to the same channels.
 */
public final class YourVodioCellHandler
{
    private ChannelDataListener listener;

    public YourVodioCellHandler()
    {
    }

    public final void setListener(final ChannelDataListener listener)
    {
        this.listener = listener;
    }

    public final void apply(final View view)
    {
        final Channel channel = ((AddChannelCellView)view).getChannelCell();
        for (final Iterator i = MainActivity.getCurrentAccount().getPrimaryChannel().getChannels().iterator(); i.hasNext();)
        {
            if (((ChannelInfo)i.next()).getKey().equals(channel.getKey()))
            {
                i.remove();
            }
        }
        MainActivity.getChannelManager().removeChannel(channel);
        if (this.listener != null)
        {
            this.listener.onChannelsChanged();
        }
    }
}
