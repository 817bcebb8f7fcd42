package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.listener.ChannelStripListener;

/**
 * Gestures on the video screen's strip header: a swipe up opens the channel strip, a swipe down
 * slides it away and a tap toggles it.
 */
final class StripHeaderGestureListener implements ChannelStripListener
{
    private VideoActivity activity;

    StripHeaderGestureListener(final VideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSwipeUp()
    {
        VideoActivity.openChannelStrip(activity);
    }

    @Override
    public final void onSwipeDown()
    {
        if (activity.channelStrip != null) {
            activity.channelStrip.slideOut();
        }
    }

    @Override
    public final void onTap()
    {
        if (activity.channelStrip == null || activity.channelStrip.isHidden()) {
            VideoActivity.openChannelStrip(activity);
        }
        else {
            activity.channelStrip.slideOut();
        }
    }
}
