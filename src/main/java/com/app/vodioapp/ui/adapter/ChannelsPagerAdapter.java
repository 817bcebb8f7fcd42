package com.app.vodioapp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.channel.AppStatus;
import com.app.vodioapp.ui.channel.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel pager's pages: one per channel of the user's list as it was when the adapter was
 * made (a changed list gets a new adapter). The page in front is told it is current (32), the
 * pages beside it that they are neighbours (16).
 */
public final class ChannelsPagerAdapter extends FragmentStatePagerAdapter
{
    private final List<Channel> channels = new ArrayList<Channel>();
    private final SparseArray<ChannelPageFragment> pages = new SparseArray<ChannelPageFragment>();
    private int primaryPage = -1;

    public ChannelsPagerAdapter(final FragmentManager fragmentManager)
    {
        super(fragmentManager);
        final AppStatus appStatus = MainActivity.getChannelManager();
        for (int n = 0; appStatus != null && n < appStatus.getChannelCount(); n++) {
            channels.add(appStatus.getChannelAt(n));
        }
    }

    @Override
    public final int getCount()
    {
        return channels.size();
    }

    @Override
    public final Fragment getItem(final int position)
    {
        return ChannelPageFragment.newInstance(channels.get(position).getId());
    }

    /** The channel on that page, or null for a page that does not exist. */
    public final Channel getChannel(final int position)
    {
        return position >= 0 && position < channels.size() ? channels.get(position) : null;
    }

    /** The page of that channel (matched by id), or -1. */
    public final int indexOf(final Channel channel)
    {
        for (int n = 0; channel != null && n < channels.size(); n++) {
            if (channels.get(n).getId().equals(channel.getId())) {
                return n;
            }
        }
        return -1;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position)
    {
        final ChannelPageFragment page = (ChannelPageFragment)super.instantiateItem(container, position);
        pages.put(position, page);
        page.setLocation(position == primaryPage ? 32 : 16);
        return page;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object)
    {
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public final void setPrimaryItem(final ViewGroup container, final int position, final Object object)
    {
        super.setPrimaryItem(container, position, object);
        if (position != primaryPage) {
            primaryPage = position;
            for (int n = 0; n < pages.size(); n++) {
                pages.valueAt(n).setLocation(pages.keyAt(n) == position ? 32 : 16);
            }
        }
    }
}
