package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.app.vodioapp.ui.adapter.ChannelsPagerAdapter;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelsPagerCallbacks;

/**
 * The main screen's pager: one page per channel of its ChannelsPagerAdapter. Showing the channel
 * already in front tells the page listener again, so the headers bind it even when the page does
 * not move.
 */
public class ChannelsViewPager extends ViewPager
{
    private OnPageChangeListener pageListener;
    private ChannelsPagerCallbacks listener;

    public ChannelsViewPager(final Context context)
    {
        super(context);
    }

    public ChannelsViewPager(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public final ChannelsPagerAdapter getPagerAdapter()
    {
        return (ChannelsPagerAdapter)getAdapter();
    }

    /** The channel of the page in front, or null when there is none. */
    public final Channel getCurrentChannel()
    {
        return getPagerAdapter() != null ? getPagerAdapter().getChannel(getCurrentItem()) : null;
    }

    /** The id of the channel on that page, or -1 for a page that does not exist. */
    public final int getChannelIdAt(final int page)
    {
        final Channel channel = getPagerAdapter() != null ? getPagerAdapter().getChannel(page) : null;
        return channel != null ? Integer.parseInt(channel.getId()) : -1;
    }

    /** Brings that channel's page to the front; a channel with no page changes nothing. */
    public final void showChannel(final Channel channel)
    {
        final int page = getPagerAdapter() != null ? getPagerAdapter().indexOf(channel) : -1;
        if (page < 0) {
            return;
        }
        if (page != getCurrentItem()) {
            setCurrentItem(page, false);
        }
        else if (pageListener != null) {
            pageListener.onPageSelected(page);
            pageListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    /** Told when the pages' ads are in. */
    public final void setListener(final ChannelsPagerCallbacks listener)
    {
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setOnPageChangeListener(final OnPageChangeListener listener)
    {
        super.setOnPageChangeListener(listener);
        pageListener = listener;
    }
}
