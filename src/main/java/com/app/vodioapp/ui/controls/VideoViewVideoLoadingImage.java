package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.channel.PostObserver;

import games.tv.magazine.R;

/**
 * Placeholder shown while a video loads. It shows the post thumbnail once the post has both
 * images, otherwise a plain background.
 */
public class VideoViewVideoLoadingImage extends RelativeLayout  implements PostObserver {

	private ChannelItem currentPost;
	
	/**
	 * Constructors
	 */

	public VideoViewVideoLoadingImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoViewVideoLoadingImage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoViewVideoLoadingImage(Context context) {
		super (context);
	}

	@Override
	public final void onPostUpdated(ChannelItem post) {
		if (currentPost == post) {
			populateView();
		}
	}

	@Override
	protected void onFinishInflate() {	
	}
	
	private void populateView() {
		
		String title = "none";
		if (currentPost != null)
			title = currentPost.getChannelTitle();
		
		new StringBuilder("populateVIew ").append(title).append(" ").append(this);
		
		ImageView thumbView = (ImageView) findViewById(R.id.video_Loading_image_video_thumb);
	    View background = findViewById(R.id.video_Loading_image_bg);
	    // If either child view is missing, nothing changes.
	    if ((background != null) && (thumbView != null)) {
		    // The thumbnail appears only when both images are present. Otherwise the bitmap is
		    // cleared and the background shows.
		    if ((currentPost != null) && (currentPost.hasBothImages())) {
	    		thumbView.setImageBitmap(currentPost.getThumbnail());
			    background.setVisibility(INVISIBLE);
	    		thumbView.setVisibility(VISIBLE);
		    }
		    else {
	    		thumbView.setImageBitmap(null);
			    background.setVisibility(VISIBLE);
	    		thumbView.setVisibility(INVISIBLE);
		    }
	    }
	}
	
	/**
	 * Stops observing the current post.
	 */
	public final void unbindPost() {
		if (currentPost != null) {
			currentPost.removeDelegate(this);
		}
	}
	
	/**
	 * Sets the current post; observes it until both images are available,
	 * otherwise shows it right away.
	 */
	public final void setCurrentPost(ChannelItem post) {
			
		if (currentPost != null) {
			currentPost.removeDelegate(this);
		}		
			
		currentPost = post;
	    // While images are missing, the plain background shows until onPostUpdated brings them,
	    // so the previous post's thumbnail does not stay visible.
	    if ((currentPost != null) && (!currentPost.hasBothImages())) {
	    	currentPost.addDelegate(this);
	    	populateView();
	    }
	    else { 
	    	populateView();
	    }
	}
	
	@Override
	public final void onPostSwitched(ChannelItem post) {
	}	
	
	/**
	 * Makes the view visible without a visible fade.
	 */
	public final void showView() {
		if (getVisibility() == INVISIBLE) {
			setVisibility(VISIBLE);
			AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			// Duration 0 with fillAfter sets alpha back to 1, undoing the transparent fill left by
			// hideView.
			fadeIn.setDuration(0);
			fadeIn.setFillAfter(true);
			startAnimation(fadeIn);
		}
	}
	
	/**
	 * Fades the view out.
	 */
	public final void hideView() {
		if (getVisibility() == VISIBLE) {
			AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			// fillAfter keeps the view transparent after the fade; HideAnimationListener handles the
			// rest of the hide.
			fadeOut.setDuration(200);
			fadeOut.setFillAfter(true);
			startAnimation(fadeOut);
			fadeOut.setAnimationListener(new HideAnimationListener(this));
		}
	}
}
