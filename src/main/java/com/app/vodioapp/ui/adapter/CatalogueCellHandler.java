package com.app.vodioapp.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.channel.AppStatus;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.controls.AddChannelCellView;

import games.tv.magazine.R;

/**
 * The tap on a channel row of a catalogue bundle: ticks the channel and adds it to the user's
 * channels, or unticks it and removes it. The backend keeps the change; a refusal reaches the
 * screen through AppStatus's listeners.
 */
public final class CatalogueCellHandler
{
    public CatalogueCellHandler()
    {
    }

    public final void apply(final View view)
    {
        final Channel channel = ((AddChannelCellView)view).getChannelCell();
        final CheckBox checkBox = (CheckBox)view.findViewById(R.id.add_channel_cell_checkbox);
        final AppStatus status = MainActivity.getChannelManager();
        final boolean add = !checkBox.isChecked();
        checkBox.setChecked(add);
        if (add)
        {
            status.addChannel(channel);
        }
        else
        {
            status.removeChannel(channel);
        }
    }
}
