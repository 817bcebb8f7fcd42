package com.app.vodioapp.ui.adapter;

import com.app.vodioapp.ui.controls.HorizontalListView;
import com.app.vodioapp.ui.controls.ScrollState;

/**
 * Fills the channel strip's visible cells once it comes to rest (or is laid out), and lets go of
 * the ones out of view.
 */
final class ChannelStripScrollListener implements HorizontalListView.ScrollListener
{
    private VideoViewChannelStripAdapter adapter;

    ChannelStripScrollListener(final VideoViewChannelStripAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onScrollStateChanged(final HorizontalListView view, final ScrollState state)
    {
        if (state == ScrollState.SCROLL_STATE_IDLE && adapter.provider != null) {
            adapter.populateItemsView();
        }
    }
}
