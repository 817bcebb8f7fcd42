package com.app.vodioapp.ui.adapter;

import android.view.View;

/**
 * A tap on a channel row: the adapter hands it to the handler of the bundle shown.
 */
final class ChannelCellClickListener implements View.OnClickListener
{
    private ChannelListAdapter adapter;

    ChannelCellClickListener(final ChannelListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v)
    {
        this.adapter.applyCellView(v);
    }
}
