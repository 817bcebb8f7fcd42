package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a cell of a channel grid opens that video.
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener
{
    private final ChannelFragmentView view;

    GridItemClickListener(final ChannelFragmentView view)
    {
        this.view = view;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View cell, final int position, final long id)
    {
        if (view.channel != null) {
            ((ChannelViewCellPlaceHolder)cell).onCellClicked(view.channel);
        }
    }
}
