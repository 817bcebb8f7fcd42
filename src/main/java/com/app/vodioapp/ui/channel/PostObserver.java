package com.app.vodioapp.ui.channel;

/**
 * Told by a ChannelItem about its pictures.
 */
public interface PostObserver
{
    /** Both the video's thumbnail and its author's picture are loaded. */
    void onPostUpdated(ChannelItem item);

    /** The item dropped its pictures and will load them again for its observers. */
    void onPostSwitched(ChannelItem item);
}
