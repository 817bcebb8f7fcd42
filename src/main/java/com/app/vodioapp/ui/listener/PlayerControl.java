package com.app.vodioapp.ui.listener;

import com.app.data.ActivityEvent;

/**
 * A video player view: the web, MP4 and cast players, and the composite player that forwards to
 * one of them.
 */
public interface PlayerControl
{
    /** Starts loading the source's video. */
    boolean prepare(ActivityEvent source);

    void reset();

    void resume();

    void pause();

    /** @param position a fraction 0..1 of the duration; dragging is true while the user still drags */
    void seekTo(float position, boolean dragging);

    void setHd(boolean hd);

    boolean setSize(int width, int height);

    boolean addListener(PlayerCallback callback);

    boolean removeListener(PlayerCallback callback);

    boolean isReady();

    boolean isPlaying();

    boolean isBuffering();

    boolean isRemote();

    /** In ms. */
    int getDuration();

    int getVideoWidth();

    int getVideoHeight();
}
