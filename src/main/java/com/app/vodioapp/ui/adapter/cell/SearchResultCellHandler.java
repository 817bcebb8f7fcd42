package com.app.vodioapp.ui.adapter.cell;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.channel.AppStatus;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.controls.AddChannelCellView;

import games.tv.magazine.R;

/**
 * The tap on a channel found by a search: a channel the user doesn't have is ticked and added to
 * his channels; one he has becomes the channel to show, and the screen closes to the main one.
 */
public final class SearchResultCellHandler
{
    public SearchResultCellHandler()
    {
    }

    public final void apply(final View view)
    {
        final Channel channel = ((AddChannelCellView)view).getChannelCell();
        final CheckBox checkBox = (CheckBox)view.findViewById(R.id.add_channel_cell_checkbox);
        final AppStatus status = MainActivity.getChannelManager();
        if (checkBox.isChecked())
        {
            status.setSelectedChannel(channel);
            ((Activity)MainActivity.getCurrentActivity()).finish();
        }
        else
        {
            checkBox.setChecked(true);
            status.addChannel(channel);
        }
    }
}
