package com.app.vodioapp.ui.channel;

import android.graphics.Bitmap;

/**
 * Told by a Channel as its videos and pictures load. Every callback is optional.
 */
public interface ChannelCellListener
{
    /** The video at position has loaded. */
    default void onItemChanged(final int position, final ChannelItem item)
    {
    }

    /** The channel's picture has loaded. */
    default void onThumbBitmap(final Bitmap bitmap)
    {
    }

    /** The picture of the channel's linked account has loaded. */
    default void onBitmapLoaded(final Bitmap bitmap)
    {
    }

    /** The channel's activity picture (its newest video's thumbnail) has loaded. */
    default void onBitmapReady(final Bitmap bitmap)
    {
    }

    /** A page of videos is being loaded. */
    default void onLoadRequested()
    {
    }

    /** A page load has ended, loaded or not. */
    default void onLoadFinished()
    {
    }

    /** The number of videos or the videos themselves changed. */
    default void onDataChanged()
    {
    }

    /** The channel's details (title, colour, activity picture) changed. */
    default void onRefresh()
    {
    }

    /** The videos are being loaded again from the top. */
    default void onRefreshStarted()
    {
    }

    default void onRefreshFinished()
    {
    }

    /** The channel turned out to have no videos. */
    default void onEmpty()
    {
    }
}
