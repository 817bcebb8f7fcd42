/*
 * Implements the player callback only to size the player once the video is prepared; every other
 * player event is ignored.
 */
package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.listener.PlayerCallback;

/**
 * Sizes the player inside its ratio view once the video, and so its size, is known.
 */
final class RatioSizeListener implements PlayerCallback
{
    private VideoPlayerRatio ratio;

    RatioSizeListener(final VideoPlayerRatio ratio)
    {
        this.ratio = ratio;
    }

    @Override
    public final void onVideoPrepared(final int width, final int height, final int duration)
    {
        // The size comes from the ratio view's own current width and height, not from the video
        // width and height passed in.
        ratio.setPlayerSize(ratio.getWidth(), ratio.getHeight());
    }

    @Override
    public final void setPlayingState()
    {
    }

    @Override
    public final void showPaused()
    {
    }

    @Override
    public final void onCompletion()
    {
    }

    @Override
    public final void onBuffering()
    {
    }

    @Override
    public final void updateProgress(final float position)
    {
    }

    @Override
    public final void setBufferProgress(final float buffered)
    {
    }

    @Override
    public final void onError(final int code)
    {
    }
}
