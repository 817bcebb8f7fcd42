package com.app.vodioapp.ui.listener;

/**
 * Told by the channel strip when the user picks a video in it.
 */
public interface StripListener
{
    /** @param index the picked video's index in the channel */
    void onVideoChanged(int index);
}
