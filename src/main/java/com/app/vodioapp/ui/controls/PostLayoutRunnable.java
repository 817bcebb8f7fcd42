package com.app.vodioapp.ui.controls;

/**
 * After a channel page changed height: counts again how many cells fit on screen and redraws the
 * grid, so the cells take their new height.
 */
final class PostLayoutRunnable implements Runnable
{
    private final ChannelFragmentView view;

    PostLayoutRunnable(final ChannelFragmentView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        view.onRefresh();
        if (view.adapter != null && view.adapter.computeCellHeight() > 0) {
            view.updateVisibleCount();
            view.adapter.notifyDataSetChanged();
        }
    }
}
