/*
 * Passes the HD switch state to the video player: each change looks up the player container by id
 * in VideoActivity and calls setHdChecked with the new checked value.
 */
package com.app.vodioapp.ui.activities;

import android.widget.CompoundButton;

import com.app.vodioapp.ui.controls.VideoPlayerContainer;

import games.tv.magazine.R;

final class PlayerToggleListener implements CompoundButton.OnCheckedChangeListener
{
    private VideoActivity activity;
    
    PlayerToggleListener(final VideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        final VideoPlayerContainer v = (VideoPlayerContainer)this.activity.findViewById(R.id.video_player_container);
        v.setHdChecked(isChecked);
    }
}
