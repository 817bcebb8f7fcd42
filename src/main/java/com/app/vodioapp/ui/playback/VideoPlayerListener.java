package com.app.vodioapp.ui.playback;

import com.app.vodioapp.ui.listener.ContainerListener;
import com.app.vodioapp.ui.listener.StripListener;

/**
 * The video screen as its player container and channel strip drive it, and as it follows the
 * player's progress, state and ads.
 */
public interface VideoPlayerListener extends ContainerListener, StripListener
{
    void onProgress(double current, boolean hd);

    void onPlayerReady();

    void onPlayerPaused();

    void onPlayerStopped();

    void onPlayerError();

    void onPlayerCompleted();

    void onVideoEnded();

    void onAdLoaded();

    void onAdClosed();
}
