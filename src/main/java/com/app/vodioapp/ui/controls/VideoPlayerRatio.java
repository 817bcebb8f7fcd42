/*
 * Layout that fits the video player inside its own size while keeping the video's aspect ratio.
 * setPlayerSize runs on every size change and sizes the player only once both the video and the
 * layout have non-zero dimensions. A RatioSizeListener is registered on the player at inflation.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.vodioapp.ui.listener.PlayerControl;

import games.tv.magazine.R;

public class VideoPlayerRatio extends RelativeLayout {

	public VideoPlayerRatio(Context context) {
		super(context);
	}

	public VideoPlayerRatio(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoPlayerRatio(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	

	/**
	 * Portrait video is fitted to the height first and falls back to the width when too wide;
	 * other video is fitted to the width and falls back to the height. Example: a 1920x1080 video
	 * in 1000x800 gives widthRatio 1.92 and height 562, which fits, so the player is 1000x562.
	 */
	final void setPlayerSize(int w, int h) {

		PlayerControl vp = (PlayerControl) this
				.findViewById(R.id.video_player_ratio_video_video_player);

		int videoWidth = vp.getVideoWidth();
		int videoHeight = vp.getVideoHeight();
		if (((videoWidth != 0) && (videoHeight != 0)) && ((w != 0) && (h != 0))) {

			float heightRatio = (float) videoHeight / h;
			float widthRatio = (float) videoWidth / w;
			int videoViewHeight;
			int videoViewWidth;
			// Example: a 720x1280 video in 1000x800 gives heightRatio 1.6 and width 450, which
			// fits, so the player is 450x800.
			if (videoHeight > videoWidth) {
				videoViewWidth = (int) (videoWidth / heightRatio);
				if (videoViewWidth > w) {
					videoViewHeight = (int) (videoHeight / widthRatio);
					videoViewWidth = w;
				} else {
					videoViewHeight = h;
				}

			} else {

				videoViewHeight = (int) (videoHeight / widthRatio);
				if (videoViewHeight > h) {
					videoViewWidth = (int) (videoWidth / heightRatio);
					videoViewHeight = h;
				} else {
					videoViewWidth = w;
				}

			}
			StringBuilder lo = new StringBuilder();
			lo.append("setPlayerSize w = ");
			lo.append(w);
			lo.append(" h = ");
			lo.append(h);
			lo.append(" videoViewWidth = ");
			lo.append(videoViewWidth);
			lo.append(" videoViewHeight = ");
			lo.append(videoViewHeight);

			vp.setSize(videoViewWidth, videoViewHeight);
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		PlayerControl vp = (PlayerControl) this
				.findViewById(R.id.video_player_ratio_video_video_player);
		vp.addListener(new RatioSizeListener(this));

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Re-fits the player each time this layout's size changes, such as on rotation.
		super.onSizeChanged(w, h, oldw, oldh);
		StringBuilder lo = new StringBuilder();
		lo.append("onSizeChanged w = ");
		lo.append(w);
		lo.append(" h = ");
		lo.append(h);
		lo.append(" oldw = ");
		lo.append(oldw);
		lo.append(" oldh = ");
		lo.append(oldh);

		setPlayerSize(w, h);

	}
}
