package com.app.vodioapp.ui.listener;

/**
 * Told when a channel page's loading overlay has gone and the page shows its content.
 */
public interface ChannelLoadListener
{
    void onChannelLoadingRemoved();
}
