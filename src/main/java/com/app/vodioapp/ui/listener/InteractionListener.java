package com.app.vodioapp.ui.listener;

/**
 * Told which button of a video's interaction bar was tapped.
 */
public interface InteractionListener
{
    void onWatchLaterClick();

    void onLikeClick();

    void onShareClick();

    /** The bar itself was tapped: close it. */
    void onMoreClick();
}
