/*
 * Runs as a task that, only when the session's g() returns true, rebuilds the container's controls
 * through setupControls and then shows the loading indicator on the controls superview, if that
 * view is found.
 */
package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.activities.MainActivity;

import games.tv.magazine.R;

final class ControlsHideTask implements Runnable {
    private VideoPlayerContainer container;

    ControlsHideTask(VideoPlayerContainer container) {
        this.container = container;
    }

    @Override
    public final void run() {
        if (MainActivity.getSession().g()) {
            container.setupControls();
            VideoViewPlayerControlsSuperView view = (VideoViewPlayerControlsSuperView) container.findViewById(R.id.video_player_container_controls_superview);
            if (view != null) {
                view.showLoading();
            }
        }
    }
}
