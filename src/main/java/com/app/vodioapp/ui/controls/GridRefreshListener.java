package com.app.vodioapp.ui.controls;

/**
 * A pull on a channel grid has begun: the header says when the channel's videos last came in.
 */
final class GridRefreshListener implements VodioPullToRefreshListView.OnGridRefreshListener
{
    private final ChannelFragmentView view;

    GridRefreshListener(final ChannelFragmentView view)
    {
        this.view = view;
    }

    @Override
    public final void onPullStarted(final VodioPullToRefreshListView pullToRefreshView)
    {
        if (view.channel != null) {
            pullToRefreshView.getHeaderLayout().setLastUpdated(view.channel.getLastUpdated());
        }
    }
}
