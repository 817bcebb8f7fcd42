package com.app.vodioapp.ui.controls;

import android.widget.AbsListView;

/**
 * Keeps a channel grid from asking for missing videos while it flings; once it slows or stops,
 * the cells in view ask for theirs.
 */
final class ChannelGridScrollListener implements AbsListView.OnScrollListener
{
    private final ChannelFragmentView view;

    ChannelGridScrollListener(final ChannelFragmentView view)
    {
        this.view = view;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView list, final int scrollState)
    {
        if (view.adapter != null) {
            view.adapter.setLoadMissing(scrollState != SCROLL_STATE_FLING);
        }
    }

    @Override
    public final void onScroll(final AbsListView list, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
    {
    }
}
