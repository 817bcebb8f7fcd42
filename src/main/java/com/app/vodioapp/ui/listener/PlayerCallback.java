package com.app.vodioapp.ui.listener;

/**
 * The events of a video player, told to every callback added with PlayerControl.addListener.
 */
public interface PlayerCallback
{
    /** The video is ready to play; its size in px and its duration. */
    void onVideoPrepared(int width, int height, int duration);

    /** Playback started. */
    void setPlayingState();

    /** Playback paused or stopped. */
    void showPaused();

    /** Playback reached the end. */
    void onCompletion();

    /** The player is buffering. */
    void onBuffering();

    /** The position, as a fraction 0..1 of the duration. */
    void updateProgress(float position);

    /** The part loaded so far, as a fraction 0..1 of the duration. */
    void setBufferProgress(float buffered);

    /** Playback failed and its position went back to the start; code is the player's error code. */
    void onError(int code);
}
