/*
 * Holds three interaction buttons, like, watch later and share, that open starting from the first
 * and close all together. onFinishInflate starts hidden, wires a click listener for the container
 * and one for each button, and fills the buttons list in that order. showButtons makes every
 * button invisible and animates only index 0, passing the key to its ButtonOpenAnimationListener.
 * hideButtons plays the close animation on every button. Both methods are guarded by the hidden
 * flag and are synchronized.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.app.model.ActivityType;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.listener.InteractionListener;

import java.util.ArrayList;
import java.util.Iterator;

import games.tv.magazine.R;

public class ChannelViewCellVideoInteractionBtnsContainer extends RelativeLayout {
	InteractionListener listener;
	private boolean hidden;
	/**
	 * Holds Views in this order: index 0 is like, 1 is watch later, 2 is share; showButton takes
	 * these indexes.
	 */
	private ArrayList buttons;
	private int position;
	
	public ChannelViewCellVideoInteractionBtnsContainer(Context context) {
		super(context);
	}
	
	public ChannelViewCellVideoInteractionBtnsContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ChannelViewCellVideoInteractionBtnsContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	final void showButton(int btnKey) {
		invalidate();
		// Keys past the end are ignored; with three buttons, key 3 does nothing.
		if (btnKey < buttons.size()) {
			View subBtn = (View) buttons.get(btnKey);
			
			subBtn.setVisibility(View.VISIBLE);
			subBtn.clearAnimation();
			Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.interaction_btn_open_stage1);
		    anim.setDuration(45);
		    anim.setInterpolator(new DecelerateInterpolator(0.6f));
		    subBtn.startAnimation(anim);
		    // The listener is attached after the animation starts, with the key and the button
		    // view.
		    anim.setAnimationListener(new ButtonOpenAnimationListener(this, btnKey, subBtn));
		}
	}
	
	/**
	 * Does nothing when already hidden. Because the container starts hidden, a hide before any
	 * show is a no-op.
	 */
	protected synchronized final void hideButtons() {
		if (!hidden) {
			hidden = true;
			this.clearAnimation();
	
	        int closeAnimationId = R.anim.interaction_btn_close_stage1;
			
			new StringBuilder("-x-x hide ").append(position);
			Iterator<View> it = buttons.iterator();
			while (it.hasNext()) {
				View subBtn = it.next();
				subBtn.clearAnimation();
				Animation anim = AnimationUtils.loadAnimation(this.getContext(), closeAnimationId);
				// Closing takes 70 ms, compared with 45 ms for each opening stage.
				anim.setDuration(70);
				anim.setInterpolator(new DecelerateInterpolator(1.6f));
				subBtn.startAnimation(anim);
				anim.setAnimationListener(new ButtonCloseAnimationListener(this, subBtn, this));
			}
		}
	}

	public final void setPosition(int position) {
		this.position = position;		
	}

	/**
	 * Sets the toggles from the item's THUMBSUP and FAVORITE activities; share has no state.
	 */
	public final void setItemState(ChannelItem item) {
	     ToggleButton likeBtn = (ToggleButton)findViewById(R.id.channel_view_video_interaction_btn_like);
	     likeBtn.setChecked(item.hasActivity(ActivityType.ACTIVITY_THUMBSUP));
	     
	     ToggleButton watchLaterBtn = (ToggleButton)findViewById(R.id.channel_view_video_interaction_btn_watch_later);
	     watchLaterBtn.setChecked(item.hasActivity(ActivityType.ACTIVITY_FAVORITE));		
	}
	
	public final void setListener(InteractionListener listener) {
		this.listener = listener;
	}

	/**
	 * Old animations are cleared first. The container is then made visible with every button
	 * invisible, and only the first button is animated in.
	 */
	public final synchronized void showButtons() {
		if (hidden) {
			new StringBuilder("-x-x show ").append(position);
			hidden = false;
			this.clearAnimation();
			Iterator<View> it = buttons.iterator();
			while (it.hasNext()) {
				View subBtn = it.next();
				subBtn.clearAnimation();
			}
			this.setVisibility(View.VISIBLE);
			it = buttons.iterator();
			while (it.hasNext()) {
				View subBtn = it.next();
				subBtn.setVisibility(View.INVISIBLE);
			}
			showButton(0);	
		}
	}

	public final void setHeight(int cellHeight) {
		LinearLayout layout = (LinearLayout)findViewById(R.id.channel_view_video_interaction_container_linear_layout);
		layout.setClipChildren(false);
		// Top padding is 19% of the cell height, truncated; a 300 px cell gives 57 px. Turning off
		// child clipping lets the button animations draw outside the layout.
		layout.setPadding(0, (int)(cellHeight * 0.19f), 0, 0);
		layout.getLayoutParams().height = cellHeight;
	}

	@Override
	protected void onFinishInflate() {
		// Starting hidden lets the first showButtons call pass its guard.
		hidden = true;
		this.setOnClickListener(new ContainerClickListener(this));
		
		// SetUp interaction buttons handlers
		ImageButton shareBtn = (ImageButton)findViewById(R.id.channel_view_video_interaction_btn_share);
		shareBtn.setOnClickListener(new ShareClickListener(this));
		
		ToggleButton watchLaterBtn = (ToggleButton)findViewById(R.id.channel_view_video_interaction_btn_watch_later);
		watchLaterBtn.setOnClickListener(new WatchLaterClickListener(this));
		
		ToggleButton likeBtn = (ToggleButton)findViewById(R.id.channel_view_video_interaction_btn_like);
		likeBtn.setOnClickListener(new LikeClickListener(this));
		
		buttons = new ArrayList<View>();
		buttons.add(likeBtn);
		buttons.add(watchLaterBtn);		
		buttons.add(shareBtn);
	}
}
