package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.ListView;

/**
 * Runs once the vertical bundle list has laid out: selects the bundle whose row sits in the
 * middle, which is the first bundle unless one was selected already.
 */
final class VerticalScrollTask implements Runnable
{
    private AddChannelSelectBundleVertical view;

    VerticalScrollTask(final AddChannelSelectBundleVertical view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        final ListView list = this.view.listView;
        final int position = list.pointToPosition(list.getWidth() / 2, list.getHeight() / 2);
        if (position != ListView.INVALID_POSITION)
        {
            final View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row instanceof AddChannelSelectBundleItem)
            {
                this.view.scrollToBundle(((AddChannelSelectBundleItem)row).getBundle(), false);
            }
        }
    }
}
