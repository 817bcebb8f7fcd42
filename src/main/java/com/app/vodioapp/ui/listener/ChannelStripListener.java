package com.app.vodioapp.ui.listener;

/**
 * Told by the channel strip's header about the gestures made on it.
 */
public interface ChannelStripListener
{
    void onSwipeUp();

    void onSwipeDown();

    void onTap();
}
