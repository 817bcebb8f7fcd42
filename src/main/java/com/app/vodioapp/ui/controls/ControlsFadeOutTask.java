package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.listener.PlayerControl;

import games.tv.magazine.R;

final class ControlsFadeOutTask implements Runnable {
    private VideoPlayerContainer container;

    ControlsFadeOutTask(VideoPlayerContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        VideoPlayerContainer.clearHideRunnable(container);
        VideoPlayerContainer.clearHideHandler(container);
        VideoViewPlayerControlsSuperView playerControls = (VideoViewPlayerControlsSuperView) container.findViewById(R.id.video_player_container_controls_superview);
        PlayerControl player = (PlayerControl) container.findViewById(R.id.video_player_ratio_video_video_player);
        // Controls fade out only when no touch is down, the player view exists, it is playing and
        // not buffering.
        if (!container.touchDown && player != null && player.isPlaying() && !player.isBuffering()) {
            playerControls.fadeOut(true);
        }
    }
}
