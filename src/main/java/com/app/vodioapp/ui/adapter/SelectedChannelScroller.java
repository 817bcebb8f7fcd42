package com.app.vodioapp.ui.adapter;

/**
 * Runs once the channel strip is shown: scrolls the selected video into the middle and fills the
 * cells now in view.
 */
final class SelectedChannelScroller implements Runnable
{
    private VideoViewChannelStripAdapter adapter;

    SelectedChannelScroller(final VideoViewChannelStripAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void run()
    {
        if (adapter.scrollPending && adapter.listView != null && adapter.provider != null) {
            adapter.scrollPending = false;
            adapter.listView.scrollToPosition(adapter.selectedChannel);
            adapter.populateItemsView();
        }
    }
}
