/*
 * Pairs a 0 to 99 seek bar and a mute toggle with VolumeManager and, while
 * castContext.isConnected() holds, with the cast volume. User input goes through setVolume.
 * VolumeManager reports changes back through onVolumeChanged, which brings the bar and the toggle
 * in line. The toggle is checked while sound is on, and savedVolume holds the level to restore on
 * unmute. onFinishInflate wires up all the listeners, so none of them act before it runs.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.app.vodioapp.ui.app.VodioApplication;
import com.app.volume.VolumeChangeListener;
import com.app.volume.VolumeManager;

import games.tv.magazine.R;

public class VolumeControl extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, VolumeChangeListener {
    private SeekBar volumeSeek;
    VolumeManager volumeManager;
    private ToggleButton muteButton;
    /**
     * The level that unmuting restores. It is set on each mute and seeded in onFinishInflate.
     */
    private int savedVolume = 0;

    public VolumeControl(Context context) {
        super(context);
    }

    public VolumeControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Applies the level to volumeManager. When castContext.isConnected() holds, it also sends the level to
     * the cast context as a fraction of 99: 49 gives about 0.495 and 99 gives 1.0. Exceptions from
     * the cast call are dropped, so the local change still stands.
     */
    private void setVolume(int newVolumeValue) {
        volumeManager.setVolume(newVolumeValue);
        com.google.c.a.a.CastManager castContext = VodioApplication.getCastContext();
        if (castContext.isConnected()) {
            double newCastVolumeValue = (double) newVolumeValue / 99;
            try {
                castContext.setVolume(newCastVolumeValue);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Muting saves the current level and then sets 0. If the level is already 0, it only unchecks
     * the toggle so that it shows muted.
     */
    public final void toggleMute() {
        int volume = volumeManager.getVolume();
        if (volume != 0) {
            savedVolume = volume;
            setVolume(0);
        } else {
            muteButton.setChecked(false);
        }
    }

    @Override
    public final void onVolumeChanged(int volume) {
        if (volumeSeek == null) {
            return;
        }
        // Checked means sound on: a level of 0 unchecks the toggle, and any other level checks it.
        if (volume == 0) {
            muteButton.setChecked(false);
        } else {
            muteButton.setChecked(true);
        }
        // setProgress would fire onProgressChanged and send the same level back through setVolume.
        // This check skips that when the bar already shows the level.
        if (volume != volumeSeek.getProgress()) {
            volumeSeek.setProgress(volume);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.volume_mute_button) {
            // ToggleButton flips its checked state before onClick runs, so isChecked is the new
            // state. Newly checked at level 0 restores savedVolume, while checked at a non-zero
            // level is set back to unchecked. Newly unchecked mutes through toggleMute.
            if (muteButton.isChecked()) {
                if (volumeManager.getVolume() == 0.0F) {
                    setVolume(savedVolume);
                } else {
                    muteButton.setChecked(false);
                }
            } else {
                toggleMute();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        volumeSeek = (SeekBar) findViewById(R.id.volume_seek);
        // A max of 99 matches the divisor in setVolume, so a full bar sends 1.0 to the cast.
        volumeSeek.setMax(99);
        volumeSeek.setOnTouchListener(this);
        volumeSeek.setOnSeekBarChangeListener(this);
        volumeSeek.setOnClickListener(this);
        muteButton = (ToggleButton) findViewById(R.id.volume_mute_button);
        muteButton.setOnClickListener(this);
        // An UnsupportedOperationException from VolumeManager (the volume can't be changed) leaves
        // the strip disabled, and the listener registration below still runs.
        try {
            volumeManager = new VolumeManager(getContext());
            // Seeded with the value from volumeManager.getVolume(), so the first unmute has a level to
            // restore.
            savedVolume = volumeManager.getVolume();
            volumeManager.addListener(this);
        } catch (UnsupportedOperationException ex) {
            // Disabling both views keeps their click and touch handlers from running, since those
            // handlers need volumeManager, which stays null here.
            volumeSeek.setEnabled(false);
            muteButton.setEnabled(false);
        }

        VodioApplication.addListener(new VolumeReadyCallback(this));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so programmatic changes also send their progress to setVolume.
        if (seekBar.getId() == R.id.volume_seek) {
            setVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        setVolume(volumeSeek.getProgress());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setVolume(volumeSeek.getProgress());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.volume_seek) {
            setVolume(volumeSeek.getProgress());
        }
        // Returning false lets the SeekBar still handle the touch itself.
        return false;
    }

}
