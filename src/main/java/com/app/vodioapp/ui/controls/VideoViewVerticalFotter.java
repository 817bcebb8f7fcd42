/*
 * Footer under the video showing a ChannelItem's channel title, its post text with tappable links,
 * the relative post time, and the author's name, avatar and source icon. setCurrentPost binds a
 * post and fills the views at once. When the post lacks an image, it also registers this view as a
 * delegate so that onPostUpdated can refill the views later. replacePost instead marks a
 * transition and fades the data container out. While transitioning is true, setCurrentPost only
 * records the post in pendingPost.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.common.CountStyle;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.channel.PostObserver;
import com.app.vodioapp.ui.util.DisplayUtils;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class VideoViewVerticalFotter extends RelativeLayout implements PostObserver {

	/**
	 * Post shown by the views, and the only post whose updates populateViews reacts to.
	 */
	private ChannelItem currentPost;
	ChannelItem pendingPost;
	/**
	 * Set by replacePost; while it is true, setCurrentPost leaves the shown post alone.
	 */
	boolean transitioning;

	/**
	 * Constructors
	 */

	public VideoViewVerticalFotter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoViewVerticalFotter(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoViewVerticalFotter(Context context) {
		super(context);
	}


	private void populateViews() {
		TextView titleText = (TextView) findViewById(R.id.video_veritcal_fotter_video_title_text);
	    TextView postText = (TextView) findViewById(R.id.video_veritcal_fotter_post_text);
	    TextView whenText = (TextView) findViewById(R.id.video_veritcal_fotter_when_text);
	    TextView authorText = (TextView) findViewById(R.id.video_veritcal_fotter_author_name_text);
	    ImageView authorTypeThumbView = (ImageView) findViewById(R.id.video_veritcal_fotter_author_type_thumb);
	    ImageView authorThumbView = (ImageView) findViewById(R.id.video_veritcal_fotter_author_thumb);
	    // Any exception while reading or showing the post is logged and swallowed, so fields
	    // filled before the failure keep their new values.
	    if (currentPost != null) {
	    	try {
		    	authorThumbView.setImageBitmap(currentPost.getAuthorThumb());
		    	authorTypeThumbView.setImageDrawable(currentPost.getSourceIcon());
	    		authorText.setText(currentPost.getPostAuthor());
		    	postText.setText(currentPost.getPostTitle());
		    	whenText.setText(DisplayUtils.formatTimeAgo(currentPost.getPostDate(), CountStyle.LONG));
		    	titleText.setText(currentPost.getChannelTitle());
	    	}
	    	catch(Exception exc) {
	    		Logger.log("mVideoPost != null");
	    		Logger.log(exc);
	    	}
	    }
	    else {
	    	try {
		    	authorThumbView.setImageBitmap(null);
		    	authorTypeThumbView.setImageDrawable(null);
		    	postText.setText(null);
		    	whenText.setText(null);
		    	titleText.setText(null);
		    	authorText.setText(null);
	    	}
	    	catch(Exception exc) {
	    		Logger.log("mVideoPost == null");
	    		Logger.log(exc);
	    	}
		}
	}

	public final void unbindPost() {
		if (currentPost != null) {
			// This only removes the delegate; currentPost stays set.
			currentPost.removeDelegate(this);
		}
	}

	@Override
	public final void onPostUpdated(ChannelItem post) {
		// Identity check: updates for any post other than the bound one are ignored.
		if (post == currentPost) {
			populateViews();
		}
	}

	@Override
	public final void onPostSwitched(ChannelItem post) {		
		// display logic happens in setCurrentPost, replacePost
	}

	/**
	 * Shows the given post, or keeps it as pending while a swap animation runs.
	 */
	public final void setCurrentPost(ChannelItem post) {
		if (currentPost != null) {
			currentPost.removeDelegate(this);
		}

		// swapping a post
		if (transitioning) {
			pendingPost = post;
		}
		else {
			currentPost = post;
			// The delegate is registered only when an image is missing, so onPostUpdated can
			// refill the views later; a post that already has both images is shown once and not
			// observed.
			if ((currentPost != null) && (!currentPost.hasBothImages())) {
				currentPost.addDelegate(this);
			}
			populateViews();
		}
	}

	/**
	 * This method set post to replace and start hiding all data fields.
	 */
	public final void replacePost(ChannelItem postToReplace) {
	    
	    // Replacing the bound post with itself, null included, does nothing; otherwise
	    // transitioning is set even if a swap is already running.
	    if (postToReplace != currentPost) {

	    	pendingPost = postToReplace;
	    	transitioning = true;
	    	
		    View contentView = findViewById(R.id.video_veritcal_fotter_data_containter);
		    AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		    fadeOut.setDuration(150);
		    // fillAfter holds the container at alpha 0 after the 150 ms fade; ReplaceFadeListener
		    // receives this view and the container.
		    fadeOut.setFillAfter(true);
		    contentView.startAnimation(fadeOut);
		    fadeOut.setAnimationListener(new ReplaceFadeListener(VideoViewVerticalFotter.this, contentView));		    
	    }
	}

	/**
	 * Initialize View
	 */

	@Override
	protected void onFinishInflate() {

		// set up views
		TextView titleText = (TextView) findViewById(R.id.video_veritcal_fotter_video_title_text);		
	    TextView postText = (TextView) findViewById(R.id.video_veritcal_fotter_post_text);
	    TextView whenText = (TextView) findViewById(R.id.video_veritcal_fotter_when_text);
	    TextView authorText = (TextView) findViewById(R.id.video_veritcal_fotter_author_name_text);

		Button shareBtn = (Button) findViewById(R.id.share_button);
		// The share button's label is drawn with an icon font asset, while the text fields below
		// use a regular font.
		Typeface wfontAwesome = Typeface.createFromAsset(getContext().getAssets(), "fonts/fontawesome-webfont.ttf");
		shareBtn.setTypeface(wfontAwesome);
		
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");	    
		titleText.setTypeface(font);
	    whenText.setTypeface(font);
	    authorText.setTypeface(font);
		postText.setTypeface(font);
		// LinkMovementMethod makes links inside the post text respond to taps.
		postText.setMovementMethod(LinkMovementMethod.getInstance());
	}	
}
