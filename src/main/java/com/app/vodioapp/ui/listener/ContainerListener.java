package com.app.vodioapp.ui.listener;

/**
 * The video screen, as the player container asks it to act.
 */
public interface ContainerListener
{
    /** Playback needs an active session: offer the purchase. */
    void openBilling();

    void moveToNext();

    void moveToPrevious();

    /** Playback was interrupted to show the current video's details. */
    void openDetails();
}
