/*
 * Draws a channel-coloured overlay with a rotating progress image while the channel loads, then
 * fades out. setChannel sets the colour and the channel. setLocation adds or removes this view as
 * the channel's listener, and at 32 it posts a ShowRunnable if the channel already has a
 * last-updated value. dismiss tells the listener to show the grid, runs a 300 ms alpha fade, and
 * posts a DismissRunnable after the same 300 ms; the removing flag stops a second dismiss from
 * starting.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelCellListener;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.listeners.LoadingListener;

import games.tv.magazine.R;

public class ChannelLoadingView extends RelativeLayout implements ChannelCellListener {
	
	Channel channel;
	LoadingListener listener;
	boolean hasContent;
	boolean removing = false;
	/**
	 * Set by requestDismiss when the fragment asks to show loading again while this overlay is
	 * fading out.
	 */
	boolean dismissRequested = false;
	private int location;

	public ChannelLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ChannelLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ChannelLoadingView(Context context) {
		super(context);
	}

	/**
	 * Starts the rotation only when no animation is attached, so repeated calls do not restart it.
	 */
	public final void startSpinner() {
		View imageView = findViewById(R.id.channel_loading_progress);
		if (imageView.getAnimation() == null) {
		    Animation rotateAnim = AnimationUtils.loadAnimation(this.getContext(), R.drawable.progress_video); 
		    imageView.startAnimation(rotateAnim);
		}
	}
	/**
	 * The channel must be set before this is called, since every branch and the name lookup
	 * dereference it.
	 */
	public final void setLocation(int location) {
		this.location = location;
		new StringBuilder("ChannelLoadingView ").append("setLocation = ").append(location).append(" name = ").append(channel.getName());
		switch (location) {
			case 0:
				channel.removeListener(this);
				break;
			case 16:
				channel.removeListener(this);
				break;
			case 32:
				channel.addListener(this);
				if (channel.getLastUpdated() != null) new Handler().post(new ShowRunnable(this));
				break;
			default:
				break;
		}
	}
	
	@Override
	public final void onItemChanged(int index, ChannelItem item) { }

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) { }

	@Override
	public final void onThumbBitmap(Bitmap bitmap) { }

	@Override
	public final void onBitmapReady(Bitmap bitmap) { }

	public final void setChannel(Channel channel) {
		this.setBackgroundColor(channel.getColor());
		this.channel = channel;		
		// The first setChannel call from ChannelFragmentView happens while location is still 0, so
		// registration there happens in setLocation instead.
		if (location == 32) this.channel.addListener(this);
	}
	
	public final void setListener(LoadingListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs once per overlay: removing stays true afterwards. The runnable's 300 ms delay matches
	 * the fade length, so it fires as the fade ends.
	 */
	public final void dismiss() {
		if (!hasContent && !removing) {
			new StringBuilder("LoadingView removeView ").append(channel.getName()).append(" this =").append(this);
			if (listener != null) listener.showGrid();
			removing = true;
			AlphaAnimation anim = new AlphaAnimation(1, 0);
		  	anim.setDuration(300);
		  	this.startAnimation(anim);
			new Handler().postDelayed(new DismissRunnable(this, this), 300);		
		}
	}
	
	public final boolean isRemoving() {
		return removing;
	}


	public final void requestDismiss() {
		dismissRequested = true;
	}

	@Override
	public final void onLoadRequested() {
		// Posts a ShowRunnable after 300 ms unless the overlay is already fading out.
		if (!hasContent && !removing) {
			new Handler().postDelayed(new ShowRunnable(this), 300);		
		}
	}

	@Override
	public final void onLoadFinished() {
		dismiss();
	}

	@Override
	protected void onFinishInflate() {
		// The spinner starts as soon as the layout is inflated, before any channel is set.
		startSpinner();
	}

	@Override
	public final void onDataChanged() { }

	@Override
	public final void onEmpty() { }

	@Override
	public final void onRefreshStarted() { }

	@Override
	public final void onRefreshFinished() { }

	@Override
	public final void onRefresh() { }

}
