/*
 * Toolbar widget that binds a PlayerControl to a play/pause toggle, a seek bar and elapsed and
 * remaining time labels. setPlayer moves this callback's registration to the new player, whose
 * callbacks then update the bar and labels. Bar positions are fractions 0..1 scaled by 100;
 * dragging seeks with true while moving and with false once the finger lifts. onFinishInflate must
 * run before the other methods, since it looks up the views they use.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.vodioapp.ui.listener.PlayerCallback;
import com.app.vodioapp.ui.listener.PlayerControl;

import games.tv.magazine.R;

public class VideoPlayerControl extends RelativeLayout implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlayerCallback {
    private ToggleButton playPauseButton;
    private TextView elapsedText;
    private TextView remainingText;
    private SeekBar seekBar;

    public VideoPlayerControl(Context context) {
        super(context);
    }

    public VideoPlayerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Clears both labels and both bar progresses; runs after inflation and on a player error.
     */
    private void resetTimes() {
        this.elapsedText.setText("00:00");
        this.remainingText.setText("-00:00");
        this.seekBar.setProgress(0);
        this.seekBar.setSecondaryProgress(0);
    }

    @Override
    public final void setPlayingState() {

        this.playPauseButton.setChecked(true);
    }

    @Override
    public final void updateProgress(float position) {
        // position is in 0..1 and maps to 0..100. The bar's max is 99, so 1.0 shows as full.
        this.seekBar.setProgress((int) (position * 100));
        // Duration is the player's value divided by 1000 and truncated; without a player it stays
        // 0, giving 00:00 and -00:00.
        int duration = 0;
        if (player != null) {
            duration = player.getDuration() / 1000;
        }
        // Example: duration 125 at position 0.4 gives 50 elapsed (00:50) and 75 remaining
        // (-01:15).
        int currentSeconds = (int) (duration * position);
        int remainingSeconds = duration - currentSeconds;
        String elapsed = String.format("%02d:%02d", currentSeconds / 60,
                currentSeconds % 60);
        String remaining = String.format("-%02d:%02d", remainingSeconds / 60,
                remainingSeconds % 60);
        this.elapsedText.setText(elapsed);
        this.remainingText.setText(remaining);
    }

    @Override
    public final void onBuffering() {
    }

    @Override
    public final void onError(int code) {

        resetTimes();
    }

    @Override
    public final void onVideoPrepared(int width, int height, int duration) {

        // As soon as the video is prepared, buffer progress is cleared, playback starts and the
        // toggle shows playing.
        if (player != null) {
            this.setBufferProgress(0);
            player.resume();
            this.playPauseButton.setChecked(true);
        }
    }

    private PlayerControl player = null;

    /**
     * Unregisters from the previous player first so only one player drives this control; player
     * must not be null. The bar then shows full progress and full buffer until the player reports
     * otherwise.
     */
    public final void setPlayer(PlayerControl player) {
        if (this.player != null) {
            this.player.removeListener(this);
        }
        this.player = player;
        this.player.addListener(this);
        this.updateProgress(1);
        this.setBufferProgress(1);
    }

    @Override
    public final void showPaused() {
        this.playPauseButton.setChecked(false);
    }

    @Override
    public final void setBufferProgress(float progress) {
        this.seekBar.setSecondaryProgress((int) (progress * 100));
    }

    @Override
    public final void onCompletion() {
        this.updateProgress(1);

        this.setBufferProgress(1);
    }

    @Override
    public void onClick(View v) {

        // The toggle has already flipped when the click arrives, so checked means the user asked
        // to play.
        if (v.getId() == R.id.video_button_play_pause) {
            if (player != null) {
                if (this.playPauseButton.isChecked()) {
                    player.resume();
                    this.playPauseButton.setChecked(true);
                } else {
                    player.pause();
                    this.playPauseButton.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        // Only user drags seek; progress set by updateProgress is ignored. For example, progress
        // 37 seeks to 0.37.
        if (fromUser) {
            if (player != null) {
                player.seekTo((float) progress / (float) 100, true);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Final seek when the finger lifts, passing false instead of true.
        if (player != null) {
            player.seekTo((float) seekBar.getProgress() / (float) 100, false);
        }
    }

    @Override
    protected void onFinishInflate() {

        seekBar = (SeekBar) this.findViewById(R.id.video_seek);
        // Seeks divide progress by 100, so the furthest seek the bar can reach is 0.99.
        seekBar.setMax(99);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnClickListener(this);
        elapsedText = (TextView) this.findViewById(R.id.video_time_elapsed);
        remainingText = (TextView) this.findViewById(R.id.video_time_left);
        Typeface font = Typeface.createFromAsset(this.getContext()
                .getAssets(), "fonts/" + "droid_sans" +".ttf");
        elapsedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        remainingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        elapsedText.setTypeface(font);
        remainingText.setTypeface(font);
        playPauseButton = (ToggleButton) this
                .findViewById(R.id.video_button_play_pause);
        playPauseButton.setOnClickListener(this);
        resetTimes();
    }


}
