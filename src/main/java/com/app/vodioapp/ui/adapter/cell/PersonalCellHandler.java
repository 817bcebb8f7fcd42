package com.app.vodioapp.ui.adapter.cell;

import android.app.Activity;
import android.view.View;

import com.app.data.AccountEntry;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.controls.AccountConnectOverlay;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.listener.ChannelViewListener;

/**
 * The tap on a row of the personal bundle (one row per social service): when no account of that
 * service is linked, starts connecting one; the rows are drawn again once that has ended.
 */
public final class PersonalCellHandler
{
    ChannelViewListener listener;

    public PersonalCellHandler()
    {
    }

    public final void setListener(final ChannelViewListener listener)
    {
        this.listener = listener;
    }

    public final void apply(final View view)
    {
        final Channel channel = ((AddChannelCellView)view).getChannelCell();
        if (!channel.isSignedIn())
        {
            AccountConnectOverlay.show((Activity)MainActivity.getCurrentActivity(),
                ((AccountEntry)channel.getInfo()).getAccountType(), new AccountConnectedCallback(this));
        }
    }
}
