/*
 * Header strip above a channel's video list that shows a "more videos" title for the channel and
 * turns touch gestures into swipe-up, swipe-down and tap callbacks on a ChannelStripListener.
 * Every touch goes from onTouchEvent into a GestureDetector, which calls back into the gesture
 * methods here. Those methods decide the direction and forward it to the listener, if one is set.
 * The view must be inflated from XML before it receives touches, because the detector and the
 * title font are set up only in onFinishInflate.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vodioapp.ui.listener.ChannelStripListener;

import games.tv.magazine.R;

public class VideoViewChannelStripHeader extends RelativeLayout implements GestureDetector.OnGestureListener {

	// receives swipe and tap callbacks
	private ChannelStripListener listener = null;

	// gestures
	private GestureDetector gestureDetector;

	public VideoViewChannelStripHeader(Context context) {
		super(context);
	}

	public VideoViewChannelStripHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoViewChannelStripHeader(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setListener(ChannelStripListener listener) {
		this.listener = listener;
	}

	public final void setChannelName(String channelName) {
		TextView titleTextView = (TextView) findViewById(R.id.video_view_channel_strip_header_text_view);		
		String moreVideos = getContext().getString(R.string.video_view_more_videos);
		// The channel name is put into the string resource with String.format, so the resource
		// needs a matching format specifier for the name to appear.
		titleTextView.setText(String.format(moreVideos, channelName));
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true for the down event keeps the rest of the gesture coming to this view;
		// with false, later moves and ups would not reach the detector, so no fling, scroll or tap
		// would fire.
		return true;
	}

	@Override
	protected void onFinishInflate() {		
	    // gesture detection
	    gestureDetector = new GestureDetector(getContext(), this);		
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		((TextView) findViewById(R.id.video_view_channel_strip_header_text_view)).setTypeface(font);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only mostly vertical flings count, with velocities in pixels per second and screen Y
		// growing downward: velocityX 50 and velocityY -300 is a swipe up, and a vertical speed
		// within ±100 falls through to return false.
		if (Math.abs(velocityY) > Math.abs(velocityX)) {
			if (velocityY < -100) {
				if (listener != null) {
					listener.onSwipeUp();
				}				
				return true;				
			} else if (velocityY > 100){
				if (listener != null) {
					listener.onSwipeDown();
				}
				return true;				
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// distanceY is the previous Y minus the current Y, so a positive value means the finger
		// moved up; one drag can call onSwipeUp on several scroll events, and returning false
		// leaves the event unconsumed.
		if (Math.abs(distanceY) > Math.abs(distanceX)) {
			if (distanceY > 5) {
				if (listener != null) {
					listener.onSwipeUp();
				}
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (listener != null) {
			listener.onTap();
		}		
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
}
