/*
 * Toolbar row holding the player control, an HD button and a volume control. In portrait the HD
 * button and volume control are gone and in landscape they are visible; after each change the
 * volume width is set on a later loop pass to 22% of the toolbar width. It consumes every touch
 * that reaches it, so touches do not pass to the views beneath.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import games.tv.magazine.R;

public class VideoPlayerToolbar extends RelativeLayout {

	public VideoPlayerToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoPlayerToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoPlayerToolbar(Context context) {
		super(context);
	}

	public final void updateVolumeWidth()
	{
		View v = this.findViewById(R.id.video_player_toolbar_volume_control);
		if (v != null)
		{
			// Example: a 1000 px toolbar gives a 220 px volume control; only the layout params
			// change, so the new width shows on the next layout pass.
			v.getLayoutParams().width = (int) (this.getWidth() * 0.22);
		}
	}

	public final void applyOrientation(int orientation)
	{
		View hdButton = this.findViewById(R.id.video_player_toolbar_hd_button);
		View volumeControl = this.findViewById(R.id.video_player_toolbar_volume_control);
		int visibility = (orientation == Configuration.ORIENTATION_PORTRAIT) ? View.GONE : View.VISIBLE;
		if (hdButton != null)
		{
			hdButton.setVisibility(visibility);
		}
		if (volumeControl != null)
		{
			volumeControl.setVisibility(visibility);
		}
		// Posted rather than run here; at inflation getWidth is still 0.
		new Handler().post(new VolumeWidthTask(this));
	}

	/** Brings the volume control back to the device's volume, for a new video. */
	public final void resetVolume()
	{
		VolumeControl v = (VolumeControl) this.findViewById(R.id.video_player_toolbar_volume_control);
		if (v != null && v.volumeManager != null)
		{
			v.onVolumeChanged(v.volumeManager.getVolume());
		}
	}

	public final void clearProgress()
	{
		// Moves the bar and labels to the start; the time labels use the current player's
		// duration.
		VideoPlayerControl v = (VideoPlayerControl) this.findViewById(R.id.video_player_toolbar_video_player_control);
		v.updateProgress(0);
	}

	@Override
	protected void onFinishInflate()
	{
		// Applies the orientation at inflation; later orientation changes need an explicit
		// applyOrientation call.
		applyOrientation(this.getContext().getResources().getConfiguration().orientation);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		return true;
	}
}
