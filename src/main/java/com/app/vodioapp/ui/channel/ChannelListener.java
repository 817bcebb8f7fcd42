package com.app.vodioapp.ui.channel;

/**
 * Told by AppStatus about changes to the user's channel list. Every callback is optional.
 */
public interface ChannelListener
{
    /** The backend refused to add a channel. */
    default void onAddChannelFailed()
    {
    }

    /** The backend refused to remove a channel. */
    default void onRemoveChannelFailed()
    {
    }

    /** The channel list was loaded again. */
    default void onContentReady()
    {
    }
}
