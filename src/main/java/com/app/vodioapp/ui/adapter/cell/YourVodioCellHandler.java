package com.app.vodioapp.ui.adapter.cell;

import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.listener.ChannelDataListener;

/**
 * The tap on a row of the user's own channels: removes that channel from them. The row leaves the
 * list when the backend's answer sets it; a refused removal keeps it.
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
        MainActivity.getChannelManager().removeChannel(channel);
        if (this.listener != null)
        {
            this.listener.onChannelsChanged();
        }
    }
}
