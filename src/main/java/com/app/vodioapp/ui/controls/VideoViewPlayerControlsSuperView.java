/*
 * Overlay of player controls drawn on top of the video: a title, a watermark, like, dislike and
 * watch-later toggles, previous, next and share buttons, a toolbar and a loading indicator. A
 * horizontal fling goes to notifyPrevious or notifyNext, and a single tap toggles playback through
 * the PlayerControlsListener. The view registers as ActivityObserver on the bound ChannelItem, so
 * its toggles and an overlay follow activity changes. Orientation decides which buttons show.
 * replacePost sets the transitioning flag, so setCurrentPost then only records a pending post
 * while the title and watermark fade out. Showing and hiding use AlphaAnimations with fillAfter,
 * and HideAnimationListener takes over the end of a hide.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.data.ActivityEvent;
import com.app.data.ActivityObserver;
import com.app.model.ActivityType;
import com.app.net.Connectivity;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.action.OverlayManager;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.listener.PlayerControlsListener;

import games.tv.magazine.R;

public class VideoViewPlayerControlsSuperView extends RelativeLayout implements
		GestureDetector.OnGestureListener, ActivityObserver {

	/**
	 * Post handed to setCurrentPost or replacePost while transitioning is true, held here instead
	 * of being shown.
	 */
	ChannelItem pendingPost;
	/**
	 * Post whose title, watermark and activity toggles are on screen, and on which this view is
	 * registered as an observer.
	 */
	ChannelItem currentPost = null;
	PlayerControlsListener listener;
	/**
	 * Set by replacePost; while it is true, setCurrentPost stores the post in pendingPost instead
	 * of rebinding the views.
	 */
	boolean transitioning;
	private GestureDetector gestureDetector = null;
	
	/**
	 * Last value passed to setOrientation, a Configuration orientation constant; replacePost reads
	 * it to decide whether the title fades.
	 */
	int orientation;

	public VideoViewPlayerControlsSuperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoViewPlayerControlsSuperView(Context context) {
		super(context);
	}

	public VideoViewPlayerControlsSuperView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {

		// Applying the current orientation first shows or hides the landscape-only views before
		// the rest of setup; this local variable shadows the field, which setOrientation fills.
		int orientation = getContext().getResources().getConfiguration().orientation;
		setOrientation(orientation);

		// set up views
		TextView titleText = (TextView) findViewById(R.id.control_video_player_superview_video_view_title);

		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titleText.setTypeface(font);

		// set up actions buttons
		// thumbs up, watch later buttons
		ToggleButton watchLater = (ToggleButton) findViewById(R.id.video_player_right_buttons_watch_later_btn);
		ToggleButton thumbsUp = (ToggleButton) findViewById(R.id.video_player_left_buttons_thumb_up);
		ToggleButton thumbsDown = (ToggleButton) findViewById(R.id.video_player_left_buttons_thumb_down);
		watchLater.setOnClickListener(new WatchLaterClickListener(this));
		thumbsUp.setOnClickListener(new ThumbUpClickListener(this));
		thumbsDown.setOnClickListener(new ThumbDownClickListener(this));

		// next/prev buttons
		ImageButton nextButton = (ImageButton) findViewById(R.id.video_player_right_buttons_next_btn);
		ImageButton prevButton = (ImageButton) findViewById(R.id.video_player_left_buttons_prev_btn);
		nextButton.setOnClickListener(new NextClickListener(this));
		prevButton.setOnClickListener(new PrevClickListener(this));

		// share button
		ImageButton shareButton = (ImageButton) findViewById(R.id.video_player_left_buttons_share_btn);
		shareButton.setOnClickListener(new ShareClickListener(this));

		// gesture detector
		gestureDetector = new GestureDetector(getContext(), this);
	}

	/*
	 * gestures
	 */

	final void notifyPrevious() {
		// Both notify methods drop the gesture when no listener is set.
		if (listener != null) {
			listener.playPrevious();
		}
	}

	final void notifyNext() {
		if (listener != null) {
			listener.release();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true on down keeps the rest of the gesture flowing to the detector, which
		// fling and tap detection need.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// horizontal gesture
		if (Math.abs(velocityX) > Math.abs(velocityY)
				&& Math.abs(velocityX) > 100) {

			// Only flings that are mostly horizontal and faster than 100 px/s count, and a
			// negative velocityX is leftward: velocityX -400 with velocityY 80 calls
			// notifyPrevious. Every fling is consumed, acted on or not.
			if (velocityX < 0) {
				notifyPrevious();
			} else {
				notifyNext();
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Scrolls are consumed without any action.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		if (listener != null) {
			// A single tap toggles playback and is consumed.
			listener.togglePlayback();
		}

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

    	// While the controls are VISIBLE, touches pass on to the child buttons; otherwise every
    	// touch is intercepted and sent to onTouchEvent, so a tap or fling on the hidden overlay
    	// still reaches the gesture detector.
    	if (getVisibility() == VISIBLE)
    		return false;
    	else
    		return true;
    }

	public final void setOrientation(int orientation) {
		this.orientation = orientation;
		// The toolbar is null-checked, but the prev/next buttons and the title background below
		// are looked up and used without a check.
		VideoPlayerToolbar toolbar = (VideoPlayerToolbar) findViewById(R.id.video_player_control_superview_player_toolbar);
		if (toolbar != null) {
			toolbar.applyOrientation(orientation);
		}

		// update button visibility		
		View prevButton = findViewById(R.id.video_player_left_buttons_prev_btn);
		View nextButton = findViewById(R.id.video_player_right_buttons_next_btn);
		View titleBg = findViewById(R.id.control_video_player_superview_video_title_bg);

		// The buttons and title background show only in landscape; any other value,
		// ORIENTATION_UNDEFINED included, hides them just as portrait does.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			prevButton.setVisibility(VISIBLE);
			nextButton.setVisibility(VISIBLE);
			titleBg.setVisibility(View.VISIBLE);
		} else {
			prevButton.setVisibility(GONE);
			nextButton.setVisibility(GONE);
			titleBg.setVisibility(View.GONE);
		}
		
		// The task is posted to the current thread's looper rather than run inline, so it runs
		// only after this call and the caller's current work return.
		new Handler().post(new ToolbarLayoutTask(this));
	}

	/** The player's controls mode follows the orientation: the same as setOrientation. */
	public final void setControlsMode(int orientation) {
		setOrientation(orientation);
	}

	public final void unbindPost() {
		// This only stops observing; currentPost keeps its value.
		if (currentPost != null) {
			currentPost.removeObserver(this);
		}
	}

	public final void setCurrentPost(ChannelItem post) {
		// The previous post always stops being observed before anything else happens.
		if (currentPost != null) {
			currentPost.removeObserver(this);
		}

		// During a swap the new post only waits in pendingPost, and nothing on screen changes.
		if (transitioning) {
			pendingPost = post;
		} else {
			currentPost = post;
			TextView titleView = (TextView) findViewById(R.id.control_video_player_superview_video_view_title);
			ImageView watermarkImage = (ImageView) findViewById(R.id.control_video_player_superview_watermark_image);
			VideoPlayerToolbar toolbar = (VideoPlayerToolbar) findViewById(R.id.video_player_control_superview_player_toolbar);
			if (currentPost != null) {
				currentPost.addObserver(this);
				// The toolbar volume is reset and each toggle is set from the post's recorded
				// activities, so state from the previous post does not carry over.
				toolbar.resetVolume();
				titleView.setText(currentPost.getChannelTitle());
				watermarkImage.setImageDrawable(currentPost.getWatermark());
				ToggleButton watchLaterButton = (ToggleButton) findViewById(R.id.video_player_right_buttons_watch_later_btn);
				watchLaterButton.setChecked(currentPost.hasActivity(ActivityType.ACTIVITY_FAVORITE));
				ToggleButton thumbUpButton = (ToggleButton) findViewById(R.id.video_player_left_buttons_thumb_up);
				thumbUpButton.setChecked(currentPost.hasActivity(ActivityType.ACTIVITY_THUMBSUP));
				ToggleButton thumbDownButton = (ToggleButton) findViewById(R.id.video_player_left_buttons_thumb_down);
				thumbDownButton.setChecked(currentPost.hasActivity(ActivityType.ACTIVITY_THUMBSDOWN));
			} else {
				// A null post clears the title and watermark only; the toggles keep their last
				// state.
				titleView.setText(null);
				watermarkImage.setImageDrawable(null);
			}
		}
	}

	public final void setListener(PlayerControlsListener listener) {
		this.listener = listener;
	}

	public final void fadeOut(boolean animated) {
		// Only a VISIBLE view fades; fillAfter holds it at alpha 0 after the animation, and a
		// duration of 0 makes the non-animated case end at once.
		if (getVisibility() == VISIBLE) {
			AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
			fadeOut.setFillAfter(true);
			if (animated) {
				fadeOut.setDuration(200);	
			} else {
				fadeOut.setDuration(0);
			}			
			startAnimation(fadeOut);
			// HideAnimationListener receives this whole view to finish the hide.
			fadeOut.setAnimationListener(new HideAnimationListener(this));
		}
	}

	public final void hideToolbar() {
		VideoPlayerToolbar toolbar = (VideoPlayerToolbar) findViewById(R.id.video_player_control_superview_player_toolbar);
		// INVISIBLE keeps the toolbar's space in the layout.
		toolbar.setVisibility(INVISIBLE);
	}

	public final void replacePost(ChannelItem postToReplace) {
		final View titleView = findViewById(R.id.control_video_player_superview_video_view_title);
		final View watermarkImage = findViewById(R.id.control_video_player_superview_watermark_image);
		// The flag is set before the fade starts, so any setCurrentPost during the 150 ms fade
		// only updates pendingPost.
		transitioning = true;
		pendingPost = postToReplace;
		AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(150);
		fadeOut.setFillAfter(true);
		// In portrait only the watermark fades; one animation instance drives both views, and
		// PostSwapAnimationListener receives both.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleView.startAnimation(fadeOut);
		}
		watermarkImage.startAnimation(fadeOut);
		fadeOut.setAnimationListener(new PostSwapAnimationListener(this, titleView, watermarkImage));
	}

	public final void showToolbar() {
		VideoPlayerToolbar toolbar = (VideoPlayerToolbar) findViewById(R.id.video_player_control_superview_player_toolbar);
		toolbar.setVisibility(VISIBLE);
		AlphaAnimation anim = new AlphaAnimation(0,1);
		anim.setDuration(200);
		toolbar.startAnimation(anim);
		// The volume width is updated once the toolbar is visible again.
		toolbar.updateVolumeWidth();
		final View loadingLayout = findViewById(R.id.video_player_control_superview_loading_layout);
		// The loading layout fades out when the toolbar appears; HideAnimationListener receives it
		// to finish the hide.
		if (loadingLayout.getVisibility() == VISIBLE){
			// Unlike the fade in fadeOut, this one has no fillAfter.
			AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
			fadeOut.setDuration(200);
			loadingLayout.startAnimation(fadeOut);
			fadeOut.setAnimationListener(new HideAnimationListener(loadingLayout));
		}
	}

	public final boolean isVisible() {
		return getVisibility() == VISIBLE;
	}

	public final void fadeIn() {
		// Only an INVISIBLE view fades in; a GONE view is left unchanged.
		if (getVisibility() == INVISIBLE) {
			setVisibility(VISIBLE);
			AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
			fadeIn.setFillAfter(true);
			fadeIn.setDuration(200);
			startAnimation(fadeIn);
			VideoPlayerToolbar toolbar = (VideoPlayerToolbar) findViewById(R.id.video_player_control_superview_player_toolbar);
			if (toolbar != null) {
				toolbar.updateVolumeWidth();
			}
		}
	}

	public final void showLoading() {
		// The loading indicator appears only while the session is active and the device is
		// connected; otherwise the call does nothing.
		if (MainActivity.getSession().isActive() && Connectivity.isConnected(getContext())) {
			ProgressBar indicator = (ProgressBar) findViewById(R.id.video_player_control_activity_indicator);
			// The spinner animation starts only when none is attached, so repeated calls do not
			// restart it.
			if (indicator.getAnimation() == null)
				indicator.startAnimation(AnimationUtils.loadAnimation(getContext(), R.drawable.progress_video));
			final View loadingLayout = findViewById(R.id.video_player_control_superview_loading_layout);
			// The fade-in runs only from INVISIBLE, so a repeated call while the layout is visible
			// adds nothing.
			if (loadingLayout.getVisibility() == INVISIBLE) {
				loadingLayout.setVisibility(VISIBLE);
				AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
				fadeIn.setDuration(300);
				loadingLayout.startAnimation(fadeIn);
			}
		}
	}

	public final void layoutLandscapeButtons() {
		// if toolbar and the landscape buttons intersect, move the landscape
		// buttons up so they won't overlap
		View toolbar = findViewById(R.id.video_player_control_superview_player_toolbar);
		View leftSideButtons = findViewById(R.id.video_player_control_superview_landscape_left_btns);
		View rightSideButtons = findViewById(R.id.video_player_control_superview_landscape_right_btns);
		LayoutParams leftLayout = (LayoutParams) leftSideButtons.getLayoutParams();
		LayoutParams rightLayout = (LayoutParams) rightSideButtons.getLayoutParams();
		// The Rects use each view's position within this layout, and intersect returns true on
		// overlap. For example, a toolbar top of 600 and a left-group bottom of 620, with
		// overlapping x ranges, overlap by 20 px, so both groups go ABOVE the toolbar. Only the
		// left group is tested, and the right group follows the same outcome.
		Rect toolbarRect = new Rect(toolbar.getLeft(), toolbar.getTop(), toolbar.getRight(), toolbar.getBottom());
		Rect leftRect = new Rect(leftSideButtons.getLeft(), leftSideButtons.getTop(), leftSideButtons.getRight(), leftSideButtons.getBottom());
		if (toolbarRect.intersect(leftRect)) {
			leftLayout.addRule(RelativeLayout.ABOVE, R.id.video_player_control_superview_player_toolbar);
			rightLayout.addRule(RelativeLayout.ABOVE, R.id.video_player_control_superview_player_toolbar);
		} else {
			// An anchor of 0 removes the ABOVE rule, and both groups go back to vertical
			// centering.
			leftLayout.addRule(ABOVE, 0);
			rightLayout.addRule(ABOVE, 0);
			leftLayout.addRule(CENTER_VERTICAL);
			rightLayout.addRule(CENTER_VERTICAL);
		}
	}

	/*
	 * action states
	 */

	@Override
	public final void onActivityChanged(ActivityEvent event, ActivityType state, boolean active) {

		ToggleButton button = null;

		// Only these three activity types map to a toggle; any other type leaves button null, and
		// it is still passed to the overlay.
		if (state == ActivityType.ACTIVITY_FAVORITE) {
			button = (ToggleButton) findViewById(R.id.video_player_right_buttons_watch_later_btn);
		} else if (state == ActivityType.ACTIVITY_THUMBSUP) {
			button = (ToggleButton) findViewById(R.id.video_player_left_buttons_thumb_up);
		} else if (state == ActivityType.ACTIVITY_THUMBSDOWN) {
			button = (ToggleButton) findViewById(R.id.video_player_left_buttons_thumb_down);
		}

		// location of this view in the window
		int[] window = new int[2];
		this.getLocationInWindow(window);
		int offset = this.getHeight();

		// apply overlay
		OverlayManager.showActivityOverlay(state, button, currentPost, this);
	}
}
