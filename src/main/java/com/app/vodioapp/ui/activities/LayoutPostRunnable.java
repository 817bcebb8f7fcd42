package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.adapter.SelectTopicAdapter;

/**
 * Runs after the layout that layoutContent asked for: the margins it set are laid out, and the
 * topic cells of the page shown now exist, so their icons are loaded.
 */
final class LayoutPostRunnable implements Runnable
{
    private SelectTopicsActivity activity;

    LayoutPostRunnable(final SelectTopicsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        this.activity.headerView.requestLayout();
        // No page is selected (index -1) when there are no topics.
        final SelectTopicAdapter page = this.activity.adapter.getPageAt(this.activity.pageControl.getSelectedIndex());
        if (page != null)
        {
            page.loadIcons();
        }
    }
}
