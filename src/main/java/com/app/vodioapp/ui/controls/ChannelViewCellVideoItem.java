/*
 * A list cell that shows one ChannelItem: title, author, relative post time, formatted duration,
 * ribbon, activity indicator, video thumbnail and author thumbnail, plus an interaction toggle and
 * a button container. bindVideo registers the cell as delegate and observer of the item, and reset
 * removes both registrations and hides the cell. The cell becomes visible once the item reports
 * both images, either during bindVideo or when onPostUpdated delivers bitmaps for the same
 * channel. onFinishInflate looks up every child view, so it must run before any other method.
 * setExpanded and setCellHeight both end in updateTopMargin, which places the toggle from the cell
 * height and the info bar height.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.data.ActivityEvent;
import com.app.data.ActivityObserver;
import com.app.model.ActivityType;
import com.app.common.CountStyle;
import com.app.vodioapp.ui.action.OverlayManager;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.channel.PostObserver;
import com.app.vodioapp.ui.listener.CellListener;
import com.app.vodioapp.ui.listener.InteractionListener;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

public class ChannelViewCellVideoItem extends RelativeLayout implements ActivityObserver, PostObserver, InteractionListener {

	
	private ImageView thumbImage;

	private ImageView authorThumbImage;
	private TextView authorNameText;
	private ImageView ribbonImage;
	private ImageView authorActivityThumb;
	
	private TextView titleText;
	private TextView durationText;
	private TextView authorTimeAgoText;
	private View infoBackground;
	ToggleButton interactionButton;
	/**
	 * Starts at -1, so the first setPosition with any real index counts as a change and resets the
	 * cell.
	 */
	private int position = -1;
	
	ChannelViewCellVideoInteractionBtnsContainer interactionContainer;
	private boolean expanded;
	
	ChannelItem video;
	private int cellHeight;
	
	/**
	 * Static, so shared by every cell: once any cell has seen a nonzero size, later binds skip the
	 * check. The author flag also passes that size to ChannelItem.setThumbSize a single time.
	 */
	private static boolean thumbMeasured = false;
	private static boolean authorThumbMeasured = false;
	
	CellListener cellListener;
	
	/**
	 * Set by onPostSwitched and cleared by reset.
	 */
	boolean loadPending =false;
	
	public ChannelViewCellVideoItem(Context context) {
		super(context);
	}

	public ChannelViewCellVideoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChannelViewCellVideoItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	/**
	 * Only ever makes the cell visible and never hides it. The listener hears only the switch from
	 * a non-visible state, and any exception it throws is swallowed so binding carries on.
	 */
	private void showIfReady(){
		boolean bothImages = false;
		if (video != null){
			bothImages  = video.hasBothImages();
		}
		if (bothImages){
			if (getVisibility() != View.VISIBLE){
				setVisibility(View.VISIBLE);
				if (cellListener != null){
					if (getVisibility() == VISIBLE){
						try {
							cellListener.onCellVisibilityChanged(VISIBLE);
						} catch (Exception e) {
							
						}
					}
				}
			}
		}
	}
	
	/**
	 * Reads video without a null check, so an item must be bound. A null indicator hides the view
	 * with INVISIBLE, which keeps its layout space.
	 */
	private void refreshActivityThumb(){
		if (authorActivityThumb != null){
			Drawable d = video.getIndicatorDrawable();
			if (d != null){
				authorActivityThumb.setImageDrawable(d);
				authorActivityThumb.setVisibility(VISIBLE);
			}
			else {
				authorActivityThumb.setVisibility(INVISIBLE);
			}
		}
	}
	
	/**
	 * Places the toggle above the info bar. For example, with cellHeight 300 px at density 1:
	 * collapsed gives 300 - 60 - 35 = 205, and expanded gives 300 - 69 - 35 = 196. The 60 and 69
	 * match the info bar heights in setExpanded. The params are changed in place, so the new
	 * margin applies at the next layout pass.
	 */
	private void updateTopMargin(){
		
		android.widget.RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)(
												interactionButton.getLayoutParams());
		int margin = expanded ?
				DisplayUtils.dpToPx(69, getContext()):
					DisplayUtils.dpToPx(60, getContext());
		margin = cellHeight - margin;
		margin -= DisplayUtils.dpToPx(35, getContext());
		rlp.topMargin = margin;
	}
	
	public final int getPosition() {
		return position;
	}

	/**
	 * Resets only when the index changes, which unbinds the item and hides the cell. The same
	 * index keeps the current binding. The container always receives the index.
	 */
	public final void setPosition(int position) {
		if (this.position != position){
			reset();
		}
		this.position = position;
		interactionContainer.setPosition(position);
	}

	@Override
	public final void onActivityChanged(ActivityEvent event, ActivityType type,boolean flagged) {
		refreshActivityThumb();
	}

	@Override
	public final void onPostUpdated(ChannelItem item) {
		// The cell may have been rebound since the update began, so bitmaps are applied only when
		// they belong to the bound item's channel.
		if (item.isSameChannel(video)){
			Bitmap bm = item.getThumbnail();
			thumbImage.setImageBitmap(bm);
			
			Bitmap authorBm = item.getAuthorThumb();
			authorThumbImage.setImageBitmap(authorBm);
			
			showIfReady();
		}
	}
	
	public final void setCellListener(CellListener listener) {
		this.cellListener = listener;
	}

	/**
	 * Does nothing when the state is unchanged. Text sizes are in dip, and layout params are
	 * changed in place before the toggle margin is recomputed.
	 */
	public final void setExpanded(boolean expand) {
		if (this.expanded != expand){
			this.expanded = expand;
	
			android.widget.RelativeLayout.LayoutParams infoParams, authorThumbParams;
			infoParams=(android.widget.RelativeLayout.LayoutParams) infoBackground.getLayoutParams();
			authorThumbParams=(android.widget.RelativeLayout.LayoutParams) authorThumbImage.getLayoutParams();
			
			if (expanded){
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				
				authorNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				authorTimeAgoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				
				infoParams.height = DisplayUtils.dpToPx(69, getContext());
				authorThumbParams.height = DisplayUtils.dpToPx(38, getContext());
				authorThumbParams.width = DisplayUtils.dpToPx(38, getContext());
			}
			else{
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				authorNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				durationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				authorTimeAgoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				
				infoParams.height = DisplayUtils.dpToPx(60, getContext());
				authorThumbParams.height = DisplayUtils.dpToPx(30, getContext());
				authorThumbParams.width = DisplayUtils.dpToPx(30, getContext());
			}
			
			updateTopMargin();
		}
	}

	/**
	 * Removes both registrations so the old item stops calling this cell. The listener is told
	 * INVISIBLE even though the cell becomes GONE, and only when it was not already GONE.
	 */
	public final void reset() {
		if (video != null){
			video.removeDelegate(this);
			video.removeObserver(this);
			video = null;
		}
		
		if (getVisibility() != View.GONE){
			setVisibility(View.GONE);
			if (cellListener != null){
				cellListener.onCellVisibilityChanged(INVISIBLE);
			}
		}
		interactionContainer.setVisibility(View.INVISIBLE);
		loadPending = false;
	}

	/**
	 * The thumbnail takes the full cell height, and the container gets the same value before the
	 * toggle margin is recomputed.
	 */
	public final void setCellHeight(int h) {
		this.cellHeight  = h;
		interactionContainer.setHeight(h);
		
		android.widget.RelativeLayout.LayoutParams thumbParams =
			(android.widget.RelativeLayout.LayoutParams)thumbImage.getLayoutParams();
		thumbParams.height = h;
		thumbImage.setLayoutParams(thumbParams);
		
		updateTopMargin();
	}
	
	@Override
	public final void onPostSwitched(ChannelItem video) {
		loadPending = true;
		new Handler().post(new PostedRefresh(this));
	}

	public final void recycle() {
		reset();
	}

	/**
	 * A state of 0 shows the buttons and checks the toggle; any other value hides them and
	 * unchecks it.
	 */
	public final void setInteractionChecked(int state){
		if (state == 0){
			interactionContainer.showButtons();
		}
		else{
			interactionContainer.hideButtons();
		}
		interactionButton.setChecked(state == 0);
	}
	
    public final void bindVideo(ChannelItem item){
    	// Binding the same channel again keeps the current binding and visibility unchanged.
    	if (video != null && video.isSameChannel(item)){
    		
    		return;
    	}
    	
    	// Views have zero size before their first layout, so the check repeats on later binds
    	// until a real size is seen.
    	if (!authorThumbMeasured){
    		if (authorThumbImage .getWidth() > 0 &&authorThumbImage.getHeight() > 0){
    			authorThumbMeasured = true;
    			ChannelItem.setThumbSize(authorThumbImage .getWidth(),authorThumbImage.getHeight());
    		}
    	}
    	
    	if (!thumbMeasured){
    		if (thumbImage .getWidth() > 0 &&thumbImage.getHeight() > 0){
    			thumbMeasured = true;
    		}
    	}
    	
    	// Resetting first removes the previous item's registrations and hides the cell until
    	// showIfReady finds both images.
    	reset();
    	this.video = item;
    	
    	video.addDelegate(this);
    	video.addObserver(this);
    	
		titleText.setText(video.getChannelTitle());
		
		authorNameText.setText(video.getPostAuthor());
		authorTimeAgoText.setText(DisplayUtils.formatTimeAgo(video.getPostDate(), CountStyle.SHORT));
		
		// Duration is in seconds, with minutes and seconds zero-padded after a higher field.
		// Examples: 3725 gives "1:02:05", 3600 gives "1:00:00", 60 gives "1:00", and 45 gives
		// "0:45". Zero or negative hides the label.
		int duration = video.getDuration();
		if (duration > 0){
			int hours = duration/3600;
			int minutes = (duration%3600)/60;
			int seconds = duration%60;
			
			String text = "";
			if (hours > 0){
				text += (hours + ":");
			}
			
			if (minutes > 0){
				if (text.length() > 0 && minutes < 10){
					text += "0";
				}
				
				text += (minutes+":");
			}
			else
			{
				if (text.length() == 0){
					text += "0:";
				}
				else {
					text += "00:";
				}
			}
			
			if (seconds > 0){
				if (seconds < 10){
					text += "0";
				}
				
				text += (seconds+"");
			}
			else{
				// Text is never empty here, because the minutes branch always appends, so whole
				// minutes end in "00".
				if (text.length() > 0){
					text += "00";
				}
			}
			
			durationText.setText(text);
			durationText.setVisibility(View.VISIBLE);
		}
		else{
			durationText.setVisibility(View.INVISIBLE);
		}
		
		Drawable d = video.getRibbonDrawable();
		if (d != null){
			ribbonImage.setVisibility(VISIBLE);
			ribbonImage.setImageDrawable(d);
		}
		else
		{
			ribbonImage.setVisibility(INVISIBLE);
		}
    	refreshActivityThumb();
    	
    	Bitmap bm = item.getThumbnail();
    	thumbImage.setImageBitmap(bm);
    	
    	Bitmap authorBm = item.getAuthorThumb();
    	authorThumbImage.setImageBitmap(authorBm);
    	
    	String str = "AuthorThumb ";
    	if (authorBm != null){
    		str = str + authorBm;
    	}
    	else {
    		str = str + "null";
    	}
    	
    	showIfReady();
    }

	/**
	 * Fonts are loaded from assets on each inflate. The cell and toggle are set non-clickable and
	 * non-focusable, but the final setOnClickListener makes the toggle clickable again, as Android
	 * does for any view given a click listener.
	 */
	@Override
	protected void onFinishInflate() {
		
		Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
		Typeface faceBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans_bold.ttf");
		
		authorTimeAgoText = (TextView) findViewById(R.id.channel_video_cell_author_time_ago_text);
		authorTimeAgoText.setTypeface(face);
		
		durationText = (TextView) findViewById(R.id.channel_video_cell_duration_text);
		durationText.setTypeface(face);
		
		authorNameText = (TextView) findViewById(R.id.channel_video_cell_author_name_text);
		authorNameText.setTypeface(face);
		
		titleText = (TextView) findViewById(R.id.channel_video_cell_video_title_text);
		titleText.setTypeface(faceBold);
		
		thumbImage = (ImageView)findViewById(R.id.channel_video_cell_image_thumb);
		
		authorThumbImage = (ImageView)findViewById(R.id.channel_video_cell_author_image_thumb);
		
		authorActivityThumb = (ImageView)findViewById(R.id.channel_video_cell_author_activity_thumb);
		
		ribbonImage = (ImageView)findViewById(R.id.channel_video_cell_ribbon_placeholder);
		
		infoBackground = findViewById(R.id.channel_video_cell_info_bg);
		
		interactionContainer = (ChannelViewCellVideoInteractionBtnsContainer)findViewById(
												R.id.channel_view_cell_interaction_btns_container);
		// The container reports its button clicks back to this cell through the
		// InteractionListener methods below.
		interactionContainer.setListener(this);
		
		interactionButton = (ToggleButton) findViewById(R.id.channel_video_cell_interaction_btn);
		
		setClickable(false);
		setFocusable(false);
		
		
		
		interactionButton.setFocusable(false);
		interactionButton.setClickable(false);
		interactionButton.setOnClickListener(null);
		
    		interactionButton.setOnClickListener(new ToggleClickListener(this));
    	
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}
	
	@Override
	public final void onWatchLaterClick() {
		video.onActivityClicked(ActivityType.ACTIVITY_FAVORITE);
		ToggleButton btn = (ToggleButton) findViewById(R.id.channel_view_video_interaction_btn_watch_later);
		OverlayManager.showActivityOverlay(ActivityType.ACTIVITY_FAVORITE, btn, this.video, this);
	}
	
	@Override
	public final void onLikeClick() {
		video.onActivityClicked(ActivityType.ACTIVITY_THUMBSUP);
		
		ToggleButton btn = (ToggleButton) findViewById(R.id.channel_view_video_interaction_btn_like);
		OverlayManager.showActivityOverlay(ActivityType.ACTIVITY_THUMBSUP, btn, this.video, this);
	}

	@Override
	public final void onShareClick() {
		
		OverlayManager.showShareOverlay(getContext(), video);

	}

	@Override
	public final void onMoreClick() {
		// Forwards the more action to the listener, using View.INVISIBLE as the action value.
		if (this.cellListener != null){
			cellListener.onCellAction(View.INVISIBLE);
		}
	}
}
