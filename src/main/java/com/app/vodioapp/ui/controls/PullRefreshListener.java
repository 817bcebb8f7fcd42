package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.channel.ChannelCellListener;

/**
 * A pull on a channel grid let go past its header: the channel loads its videos again from the
 * top. The page listens to the channel, so it hears the refresh start and end the pull.
 */
final class PullRefreshListener implements VodioPullToRefreshListView.OnPullRefreshListener
{
    private final ChannelFragmentView view;
    private final ChannelCellListener listener;

    PullRefreshListener(final ChannelFragmentView view, final ChannelCellListener listener)
    {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onRefresh(final VodioPullToRefreshListView pullToRefreshView)
    {
        if (view.channel == null) {
            pullToRefreshView.onRefreshComplete();
            return;
        }
        view.channel.addListener(listener);
        view.channel.refresh();
    }
}
