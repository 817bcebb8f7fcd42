package com.app.vodioapp.ui.channel;

/**
 * Told by the channel pager about its pages.
 */
public interface ChannelsPagerCallbacks
{
    /** Ads for the pages are in. */
    void onAdsLoaded();
}
