package com.app.vodioapp.ui.controls;

import com.app.model.ChannelBundle;

/**
 * When a swipe of the horizontal bundle strip comes to rest, selects the tile under the strip's
 * centre, which scrolls it into the centre.
 */
final class HorizontalScrollListener implements HorizontalListView.ScrollListener
{
    private AddChannelSelectBundleHorizontal view;
    private ScrollState previousState = ScrollState.SCROLL_STATE_IDLE;

    HorizontalScrollListener(final AddChannelSelectBundleHorizontal view)
    {
        this.view = view;
    }

    @Override
    public final void onScrollStateChanged(final HorizontalListView list, final ScrollState state)
    {
        final boolean settled = state == ScrollState.SCROLL_STATE_IDLE && this.previousState != ScrollState.SCROLL_STATE_IDLE;
        this.previousState = state;
        if (settled && this.view.center != null)
        {
            final int position = list.pointToPosition(this.view.center.x, this.view.center.y);
            if (position >= 0 && position < this.view.items.size())
            {
                this.view.selectBundle((ChannelBundle)this.view.items.get(position));
            }
        }
    }
}
