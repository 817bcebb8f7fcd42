package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.listener.ChannelStripListener;

/**
 * Gestures on the channel strip's header: a swipe up opens the strip, a swipe down closes it and
 * a tap toggles it.
 */
final class HeaderGestureListener implements ChannelStripListener
{
    private VideoViewChannelStrip strip;

    HeaderGestureListener(final VideoViewChannelStrip strip)
    {
        this.strip = strip;
    }

    @Override
    public final void onSwipeUp()
    {
        strip.slideIn();
    }

    @Override
    public final void onSwipeDown()
    {
        strip.slideOut();
    }

    @Override
    public final void onTap()
    {
        if (strip.isHidden()) {
            strip.slideIn();
        }
        else {
            strip.slideOut();
        }
    }
}
