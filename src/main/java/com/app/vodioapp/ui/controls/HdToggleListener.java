package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.CompoundButton;

import com.app.data.SettingKey;
import com.app.data.UserInfo;
import com.app.vodioapp.ui.helpers.MessageToast;
import com.app.vodioapp.ui.listener.PlayerControl;

import games.tv.magazine.R;

/**
 * Announces the new HD state in a 1000 ms toast placed at the container's centre Y. It then stores
 * the setting and hands the state to player.a.
 */
final class HdToggleListener implements CompoundButton.OnCheckedChangeListener {
    private UserInfo settings;
    private PlayerControl player;
    private VideoPlayerContainer container;

    HdToggleListener(VideoPlayerContainer container, PlayerControl player, UserInfo settings) {
        this.container = container;
        this.player = player;
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String text = isChecked ? container.getResources().getString(R.string.popup_notification_hd_enabled) : container.getResources().getString(R.string.popup_notification_hd_disabled);
        MessageToast toast = new MessageToast(container.getContext());
        toast.setOffsetY(container.getCenterY());
        toast.setText(text);
        toast.setDuration(1000);
        toast.show((View) player);
        // The setting is stored before the player is told.
        this.settings.setEnabled(SettingKey.USER_CONFIGURATION_PLAY_VIDEO_IN_HD, isChecked);
        player.setHd(isChecked);
    }
}
