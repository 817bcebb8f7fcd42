package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * A tap on a video of the channel strip: the strip's listener switches to that video.
 */
final class StripItemClickListener implements HorizontalListView.OnItemClickListener
{
    private VideoViewChannelStrip strip;

    StripItemClickListener(final VideoViewChannelStrip strip)
    {
        this.strip = strip;
    }

    @Override
    public final void onItemClick(final HorizontalListView view, final View item, final int position)
    {
        if (strip.stripListener != null) {
            strip.stripListener.onVideoChanged(position);
        }
    }
}
