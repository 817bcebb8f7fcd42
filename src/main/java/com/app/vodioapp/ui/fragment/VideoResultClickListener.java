package com.app.vodioapp.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.channel.ChannelItem;

/**
 * A tap on a video found by a search: the video screen plays it, in the channel of the found
 * videos. Channel rows handle their own taps.
 */
final class VideoResultClickListener implements AdapterView.OnItemClickListener
{
    private SearchResultsFragment fragment;

    VideoResultClickListener(final SearchResultsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id)
    {
        final Object item = parent.getItemAtPosition(position);
        if (item instanceof ChannelItem)
        {
            final Intent intent = new Intent(this.fragment.getActivity(), VideoActivity.class);
            intent.putExtra("channelId", MainActivity.getChannelRepository().getResults().getId());
            intent.putExtra("videoIndex", ((ChannelItem)item).getIndex());
            this.fragment.startActivity(intent);
        }
    }
}
