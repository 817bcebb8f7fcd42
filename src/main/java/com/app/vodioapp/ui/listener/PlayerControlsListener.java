package com.app.vodioapp.ui.listener;

/**
 * The player container, as the controls over the video drive it.
 */
public interface PlayerControlsListener
{
    /** Finishes the current video and goes on to the next one. */
    void release();

    /** Goes back to the previous video. */
    void playPrevious();

    /** A tap on the video: play a paused video, or show or hide the controls. */
    boolean togglePlayback();

    /** Pauses the video to show its details. */
    void onInterrupted();
}
