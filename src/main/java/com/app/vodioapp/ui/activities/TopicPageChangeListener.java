package com.app.vodioapp.ui.activities;

import android.support.v4.view.ViewPager;

/**
 * Keeps the topic picker's page control in step with the page the user swiped to.
 */
final class TopicPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
    private SelectTopicsActivity activity;

    TopicPageChangeListener(final SelectTopicsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int position)
    {
        this.activity.pageControl.setSelectedIndex(position);
    }
}
