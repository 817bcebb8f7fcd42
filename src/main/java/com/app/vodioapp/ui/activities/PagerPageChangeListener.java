package com.app.vodioapp.ui.activities;

import android.support.v4.view.ViewPager;

import com.app.vodioapp.ui.controls.ChannelsHeaderView;

/**
 * Keeps both channel headers in step with the channel pager: the scroll cross-fades them, a
 * selected page binds its channel and a settled pager shows the current channel in full.
 */
final class PagerPageChangeListener implements ViewPager.OnPageChangeListener
{
    private final MainActivity activity;

    PagerPageChangeListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
    {
        for (final ChannelsHeaderView header : headers()) {
            header.onPageScrolled(position, positionOffset);
        }
    }

    @Override
    public final void onPageSelected(final int position)
    {
        for (final ChannelsHeaderView header : headers()) {
            header.selectPage(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(final int state)
    {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            for (final ChannelsHeaderView header : headers()) {
                header.refreshCurrentChannel();
            }
        }
    }

    private ChannelsHeaderView[] headers()
    {
        if (activity.secondaryHeaderView == null) {
            return new ChannelsHeaderView[] {activity.mainHeaderView};
        }
        return new ChannelsHeaderView[] {activity.mainHeaderView, activity.secondaryHeaderView};
    }
}
