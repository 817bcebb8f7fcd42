/*
 * A pager page that inflates a ChannelFragmentView for the channel whose id is stored in its
 * arguments, looking the channel up in MainActivity's channel manager on each use. The adapter
 * pushes a location through setLocation, which is kept in a field so a view created later still
 * receives it. When its view is torn down, the page first resets the location to 0, and a
 * configuration change recomputes the column count.
 */
package com.app.vodioapp.ui.adapter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.channel.AppStatus;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.controls.ChannelFragmentView;
import com.app.vodioapp.ui.listener.FragmentListener;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

/**
 * One page of the channel pager: the grid of one channel's videos. Its place in the pager (32 in
 * front, 16 beside it, 0 gone) decides what the page loads and shows; one column per 360 dp of
 * width.
 */
public final class ChannelPageFragment extends Fragment
{
    private ChannelFragmentView view;
    private int location;

    public ChannelPageFragment()
    {
    }

    /**
     * The id goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment, unlike an ordinary field.
     */
    static ChannelPageFragment newInstance(final String channelId)
    {
        final ChannelPageFragment fragment = new ChannelPageFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("channelId", channelId);
        fragment.setArguments(arguments);
        return fragment;
    }

    private Channel getChannel()
    {
        final AppStatus appStatus = MainActivity.getChannelManager();
        // Null when there is no manager or no channel with that id; callers then leave the view
        // unconfigured.
        return appStatus != null ? appStatus.getChannel(getArguments().getString("channelId")) : null;
    }

    private int getColumns()
    {
        // The width in dp divided by 360, at least 1: 1080 dp gives 3 columns, and 300 dp gives 0,
        // which is raised to 1.
        return Math.max(1, DisplayUtils.pxToDp(getResources().getDisplayMetrics().widthPixels, getActivity()) / 360);
    }

    final void setLocation(final int location)
    {
        this.location = location;
        // Before the view exists, only the field is updated, and onCreateView applies it later.
        if (view != null && getChannel() != null) {
            view.setLocation(location);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        view = (ChannelFragmentView)inflater.inflate(R.layout.fragment_channel, container, false);
        final Channel channel = getChannel();
        if (channel != null) {
            view.setColumns(getColumns());
            view.setChannel(channel);
            view.setListener((FragmentListener)getActivity());
            view.setLocation(location);
        }
        return view;
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (view != null) {
            view.setColumns(getColumns());
        }
    }

    @Override
    public final void onDestroyView()
    {
        if (view != null && getChannel() != null) {
            // Location 0 tells the view it is gone before the reference is dropped.
            view.setLocation(0);
        }
        view = null;
        super.onDestroyView();
    }
}
