/*
 * Title bar that shows the name of a ChannelStripProvider and keeps a reference to the current
 * ChannelItem. Once the view is inflated, the title text gets a 20 dp size and a font asset.
 * setCurrentPost and switchPost only update the stored posts and never touch the views.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.listener.ChannelStripProvider;

import games.tv.magazine.R;

public class VideoViewVerticalTitle extends RelativeLayout {

	private ChannelItem pendingPost;
	private ChannelItem currentPost = null;
	
	/**
	 * Constructor
	 */
	
	public VideoViewVerticalTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoViewVerticalTitle(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoViewVerticalTitle(Context context) {
		super(context);
	}

	
	/**
	 * Sets the current post.
	 */
	public final void setCurrentPost(ChannelItem post) {
		currentPost = post;
	}

	
	/**
	 * Shows the title of the given channel strip provider, or clears it.
	 */
	public final void setTitle(ChannelStripProvider provider) {
		// A null provider clears the text rather than leaving the previous name in place.
		TextView titleText = (TextView) findViewById(R.id.video_vertical_title_textview);
		if (provider != null) {
			titleText.setText(provider.getName());
		}
		else {
			titleText.setText(null);
		}		
	}
	
	
	/**
	 * Replaces the current post with the given one if it differs.
	 */
	public final void switchPost(ChannelItem postToReplace) {
	    
	    // The same post is ignored; otherwise pendingPost and currentPost both become the new post
	    // at once, with no animation.
	    if (postToReplace != currentPost) {
	    	pendingPost = postToReplace;
	    	currentPost = pendingPost;	    	
	    }
	}
	
	
	/**
	 * Initialize view
	 */
	
	@Override
	protected void onFinishInflate() {		
		
		TextView titleText = (TextView) findViewById(R.id.video_vertical_title_textview);		
		Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
	    // COMPLEX_UNIT_DIP makes the 20 a density-independent size, so the title scales with
	    // screen density.
	    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
	    titleText.setTypeface(font);
	}	
	
}
