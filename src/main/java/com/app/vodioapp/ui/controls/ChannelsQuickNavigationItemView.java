/*
 * A tile in the quick navigation strip showing one channel's title and thumbnail, with a selection
 * border. bindChannel registers the tile as the channel's listener, the channel then pushes its
 * thumbnail through onThumbBitmap, and unbindChannel removes the registration. setItemSelected
 * switches the border and the title colour between full white and a dimmed white.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.channel.ChannelCellListener;

import games.tv.magazine.R;

public class ChannelsQuickNavigationItemView extends LinearLayout implements ChannelCellListener {

	/**
	 * Mirrors the border's visibility and starts false, matching onFinishInflate, which hides the
	 * border.
	 */
	private boolean selected;
	private Channel channel;

	public ChannelsQuickNavigationItemView(Context context) {
		super(context);
		selected = false;
	}

	public ChannelsQuickNavigationItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		selected = false;
	}

	/**
	 * Keeps the channel reference, so getChannel still returns it after unbinding.
	 */
	public final void unbindChannel(){
		if (channel != null){
			channel.removeListener(this);
		}
	}

	@Override
	public final void onItemChanged(int position, ChannelItem selectedItem) {
	}

	@Override
	public final void onThumbBitmap(Bitmap bitmap) {
		ImageView thumbImage = (ImageView)findViewById(R.id.quick_navigation_item_thumb_image);
		thumbImage.setImageBitmap(bitmap);
	}
    

	/**
	 * The previous channel's listener is not removed here, so rebinding without unbindChannel
	 * leaves the old channel still calling this tile.
	 */
	public final void bindChannel(Channel ch){
		this.channel = ch;
		this.channel.addListener(this);
		
		TextView titleText = (TextView)findViewById(R.id.quick_navigation_item_title);
		titleText.setText(ch.getTitle());
	}
	
	/**
	 * Does nothing when the state is unchanged, so repeated calls skip the view lookups.
	 */
	public final void setItemSelected(boolean isSelected){
		if (this.selected != isSelected){
			this.selected = isSelected;
			
			ImageView selectedBorder = (ImageView)findViewById(R.id.quick_navigation_item_selected_border);
			selectedBorder.setVisibility(this.selected? View.VISIBLE : View.INVISIBLE);
			TextView title= (TextView)findViewById(R.id.quick_navigation_item_title);
			
			if(this.selected){
				title.setTextColor(Color.parseColor("#FFFFFFFF"));

			}else
			{
				title.setTextColor(Color.parseColor("#99FFFFFF"));
			}
		}
	}
	
	public final Channel getChannel(){
		return channel;
	}

	@Override
	public final void onBitmapReady(Bitmap mediumBitmapLoaded) {
		
	}

	@Override
	public final void onRefresh() {
		
	}

	@Override
	public final void onBitmapLoaded(Bitmap mediumBitmapLoaded) {
		
	}

	@Override
	public final void onLoadFinished() {
	}

	@Override
	public final void onDataChanged() {	
	}

	@Override
	public final void onRefreshStarted() {
	}

	@Override
	public final void onRefreshFinished() {
	}

	@Override
	public final void onEmpty() {
	}
	
	@Override
	public final void onLoadRequested() {
		
	}

    @Override
    protected void onFinishInflate() {
    	Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
    	
		TextView titleText;
		titleText = (TextView)findViewById(R.id.quick_navigation_item_title);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		titleText.setTypeface(face);
		
		ImageView selectedBorder;
		selectedBorder = (ImageView)findViewById(R.id.quick_navigation_item_selected_border);
		selectedBorder.setVisibility(View.INVISIBLE);
    	titleText.setTextColor(Color.parseColor("#99FFFFFF"));
		selected = false;
    }
}
