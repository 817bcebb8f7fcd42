package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.AbsListView;

/**
 * When a scroll of the vertical bundle list comes to rest, selects the bundle whose row is in the
 * middle and scrolls it into the centre.
 */
final class VerticalScrollListener implements AbsListView.OnScrollListener
{
    private AddChannelSelectBundleVertical view;

    VerticalScrollListener(final AddChannelSelectBundleVertical view)
    {
        this.view = view;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView list, final int scrollState)
    {
        if (scrollState == SCROLL_STATE_IDLE)
        {
            final int position = list.pointToPosition(list.getWidth() / 2, list.getHeight() / 2);
            if (position != AbsListView.INVALID_POSITION)
            {
                final View row = list.getChildAt(position - list.getFirstVisiblePosition());
                if (row instanceof AddChannelSelectBundleItem)
                {
                    this.view.scrollToBundle(((AddChannelSelectBundleItem)row).getBundle(), true);
                }
            }
        }
    }

    @Override
    public final void onScroll(final AbsListView list, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
    {
    }
}
