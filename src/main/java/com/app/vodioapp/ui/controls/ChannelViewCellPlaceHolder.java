/*
 * Makes up one grid cell: a video item view with a placeholder image behind it. onFinishInflate
 * finds both children and registers this cell as the video item's CellListener. Visibility changes
 * from the video item switch between placeholder and stroke images and the cell background. A
 * click opens VideoActivity unless the ad manager intercepts it, and cell actions go on to the
 * CellActionListener together with this holder.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.listener.CellActionListener;
import com.app.vodioapp.ui.listener.CellListener;

import games.tv.magazine.R;

public class ChannelViewCellPlaceHolder extends RelativeLayout implements CellListener {
	private ChannelViewCellVideoItem videoItem;
	private ImageView placeholderImage;
	private int cellHeight;
    private CellActionListener listener;
    private int margin;
    /**
     * Kept so onCellVisibilityChanged can put the colour back after setting the cell transparent.
     */
    private int backgroundColor;

	public ChannelViewCellPlaceHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public ChannelViewCellPlaceHolder(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChannelViewCellPlaceHolder(Context context) {
		super(context);
	}

    /**
     * Returns -1 when no video item view was found.
     */
    public final int getVideoIndex() {
        return videoItem != null?videoItem.getPosition():-1;
    }  
    
    final void startVideoActivity(Channel channel) {
		Intent intent = new Intent(getContext(), VideoActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity when getContext() is not an
		// Activity. VideoActivity receives the video index and the channel id as extras.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle extras = new Bundle();
		extras.putInt("videoIndex", getVideoIndex());
		extras.putString("channelId", channel.getId());
		intent.putExtras(extras);
		getContext().startActivity(intent);
    }

    public final void setCellBackground(int bgColor) {
        backgroundColor = bgColor;
        this.setBackgroundColor(backgroundColor);
    }	

    public final void setItem(ChannelItem item) {
    	if (videoItem != null) videoItem.bindVideo(item);
    }

	/**
	 * Opens the video only when the item exists, has both images, and interceptClick returns
	 * false; the ClickCheckCallback gets this cell and the channel.
	 */
	public final void onCellClicked(Channel channel) {
        ChannelItem item = channel.getItem(getVideoIndex());
        if (item != null && item.hasBothImages() && !MainActivity.getAdManager().interceptClick(new ClickCheckCallback(this, channel))) {
        	startVideoActivity(channel);
        }
	}
	
	public final void setListener(CellActionListener listener) {
		this.listener = listener;
	}

    public final void setVideoSelected(boolean isSelected) {   	
    	videoItem.setExpanded(isSelected);
    }

	public final void resetVideoItem() {
		if (videoItem != null) videoItem.recycle();
	}

    public final void setVideoIndex(int videoIndex) {
        if (videoItem != null) videoItem.setPosition(videoIndex);
    }

    public final int getCellHeight() {
        return cellHeight;
    }

	@Override
	public final void onCellVisibilityChanged(int state) {
		// In state 0 the cell turns transparent: with a margin above 0 the black stroke image
		// shows, otherwise the placeholder is hidden. Any other state shows the placeholder over
		// the stored background colour.
		if (state == 0) {			
            if (margin > 0) {
            	placeholderImage.setImageResource(R.drawable.channel_view_video_black_stroke);
            	placeholderImage.setVisibility(VISIBLE);
            }
            else {
            	placeholderImage.setImageResource(R.drawable.channel_view_video_cell_placeholder);
            	placeholderImage.setVisibility(GONE);
            }
            this.setBackgroundColor(Color.TRANSPARENT);
		}
		else {
    		// placeholder image
        	placeholderImage.setImageResource(R.drawable.channel_view_video_cell_placeholder);
        	placeholderImage.setVisibility(VISIBLE);
        	this.setBackgroundColor(backgroundColor);
        }
	}

    /**
     * placeholderImage is dereferenced, so onFinishInflate must run first. The height is written
     * straight into the existing layout params.
     */
    public final void setCellHeight(int cellHeight) {    	
        this.cellHeight = cellHeight;
        // fix placeholder image
        this.placeholderImage.getLayoutParams().height = cellHeight;
       	if (videoItem != null) {
            // fix videoItem
            videoItem.setCellHeight(cellHeight);       		
       	}
    }

	/**
	 * Only a changed value is applied, on all four sides. The stored margin then decides which
	 * image state 0 shows.
	 */
	public final void setMargin(int margin) {
		if (this.margin != margin) {
			LayoutParams layoutParams = (LayoutParams)videoItem.getLayoutParams();
			layoutParams.setMargins(margin, margin, margin, margin);
			this.margin = margin;			
		}
	}

	@Override
	public final void onCellAction(int cellAction) {
		if (listener != null) listener.onHolderSelected(this, cellAction);
	}

	public final void setInteractionState(int state) {
		videoItem.setInteractionChecked(state);
	}

    @Override
    protected void onFinishInflate() {
    	videoItem = (ChannelViewCellVideoItem)findViewById(R.id.channel_view_cell_video_item);
    	placeholderImage = (ImageView)findViewById(R.id.channel_view_cell_image_view);
    	videoItem.setCellListener(this);
    }
}
