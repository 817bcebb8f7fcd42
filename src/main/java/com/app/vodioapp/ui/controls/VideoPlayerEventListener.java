package com.app.vodioapp.ui.controls;

import android.view.View;

import com.app.common.AppRater;
import com.app.model.ActivityType;
import com.app.data.AppConfig;
import com.app.model.ChannelInfo;
import com.app.data.SettingKey;
import com.app.data.UserInfo;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.listener.ChannelStripProvider;
import com.app.vodioapp.ui.listener.PlayerCallback;
import com.app.vodioapp.ui.listener.PlayerControl;

import games.tv.magazine.R;

/**
 * Relays player callbacks to a VideoPlayerContainer by reading and writing its package-level
 * fields.
 */
final class VideoPlayerEventListener implements PlayerCallback {
    private PlayerControl player;
    private VideoPlayerContainer container;

    VideoPlayerEventListener(VideoPlayerContainer container, PlayerControl player) {
        this.container = container;
        this.player = player;
    }

    /**
     * Shows the controls and schedules their hide. ACTIVITY_WATCHED is recorded only when there is
     * a current item.
     */
    @Override
    public final void setPlayingState() {
        VideoViewPlayerControlsSuperView allViews = (VideoViewPlayerControlsSuperView) container.findViewById(R.id.video_player_container_controls_superview);
        allViews.fadeIn();
        container.scheduleHide();

        if (container.currentItem != null) {
            container.currentItem.onActivityClicked(ActivityType.ACTIVITY_WATCHED);
        }
    }

    @Override
    public final void onBuffering() {
    }

    /**
     * The seek value is stored only while there is a current item. Once more than 10 s of it are
     * played (seek × duration, e.g. 0.25 × 50 = 12.5), and only once per item, the session check
     * runs and the view is reported. A missing strip sends a null channel.
     */
    @Override
    public final void updateProgress(float seek) {
        if (container.currentItem != null) {
            container.seekProgress = seek;

            if (container.seekProgress * container.currentItem.getVideo().getDuration() > 10) {
                if (!container.interrupted) {
                    VideoPlayerContainer.requestPause(container);
                    ChannelStripProvider strip = container.currentItem.getSource();
                    ChannelInfo channel = strip != null ? strip.getInfo() : null;

                    MainActivity.getCurrentAccount().reportView(container.currentItem.getVideo(), channel, new VideoStartCallback());
                }
            }
        }
    }

    /** A video that can't be played is skipped. */
    @Override
    public final void onError(int code) {
        container.skipToNext();
    }

    /**
     * Shows the video view and toolbar and hides the loading image. The player is then paused if a
     * touch is held or the container is not attached.
     */
    @Override
    public final void onVideoPrepared(int width, int height, int duration) {
        container.findViewById(R.id.video_player_container_video_video_player).setVisibility(View.VISIBLE);
        VideoViewPlayerControlsSuperView controlsView = (VideoViewPlayerControlsSuperView) container.findViewById(R.id.video_player_container_controls_superview);
        controlsView.showToolbar();
        VideoViewVideoLoadingImage imageView = (VideoViewVideoLoadingImage) container.findViewById(R.id.video_player_container_loading_image);
        imageView.hideView();

        if (container.touchHold || !container.attached) {
            player.pause();
        }
    }

    @Override
    public final void setBufferProgress(float buffered) {
    }

    /**
     * Acts only when no pendingItem is queued and the continuous setting is on. release() runs
     * only when AppRater.checkPlusOnePrompt returns false.
     */
    @Override
    public final void onCompletion() {
        if (container.pendingItem == null) {
            UserInfo settings = AppConfig.getInstance().getUserInfo();
            if (settings != null && settings.isEnabled(SettingKey.USER_CONFIGURATION_CONTINUOUSE)) {
                if (!AppRater.checkPlusOnePrompt(container.getContext())) {
                    container.release();
                }
            }
        }
    }

    @Override
    public final void showPaused() {
        VideoViewPlayerControlsSuperView allViews = (VideoViewPlayerControlsSuperView) container.findViewById(R.id.video_player_container_controls_superview);
        allViews.fadeIn();
        container.scheduleHide();
    }
}
