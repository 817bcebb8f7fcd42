package com.app.vodioapp.ui.controls;

/**
 * The composite player as its players' callbacks and the cast session drive it.
 */
public interface VideoPlaybackControl
{
    void setSpeed(double speed, boolean forceDeviceTransition);

    /**
     * A player reported an error. The composite may switch to another player.
     *
     * @return true when the error is to be passed on to the callbacks
     */
    boolean handleError(int error);

    /** Prepares the last source again on a new player. */
    void reload();

    /** Prepares the last source again, after the cast session changed. */
    void refresh();

    void onStop();

    void onComplete();

    void onIdle();
}
