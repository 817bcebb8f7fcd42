/*
 * A strip cell that shows one item's title and thumbnail, or a plain background while no thumbnail
 * exists. When a cell is rebound, setPosition clears it if its position changes, and setItem
 * rebinds only when the item differs by equals. disposeData removes the delegate registration and
 * clears the views, so a rebound cell stops receiving updates for its old item.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.channel.PostObserver;

import games.tv.magazine.R;

/**
 * One strip cell. It registers as a delegate on its item only while the thumbnail is missing, so
 * onPostUpdated can fill it in.
 */
public class VideoViewChannelStripCell extends RelativeLayout implements
		PostObserver {

	public VideoViewChannelStripCell(Context context, AttributeSet attrs,
									 int defStyle) {
		super(context, attrs, defStyle);
	}

	public VideoViewChannelStripCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoViewChannelStripCell(Context context) {
		super(context);
	}

	private TextView titleView;
	private ImageView thumbView;
	private View backgroundView;
	private ImageView overlayView;
	private ChannelItem item;
	/**
	 * -1 means no position; disposeData resets it.
	 */
	private int index = -1;

	/**
	 * With no item, the views are cleared only if the background is not already showing.
	 */
	private void bindData() {
		if (item != null) {

			this.titleView.setText(item.getChannelTitle());
			if (item.getThumbnail() == null) {
				item.addDelegate(this);
				this.backgroundView.setVisibility(VISIBLE);
				this.thumbView.setVisibility(INVISIBLE);
			} else {
				this.backgroundView.setVisibility(INVISIBLE);
				this.thumbView.setVisibility(VISIBLE);
				this.thumbView.setImageBitmap(item.getThumbnail());
			}
		} else if (backgroundView.getVisibility() != VISIBLE) {
			this.backgroundView.setVisibility(VISIBLE);
			this.thumbView.setVisibility(INVISIBLE);
			this.thumbView.setImageBitmap(null);
			this.titleView.setText(null);
		}

	}

	public final int getPosition() {
		return this.index;
	}

	@Override
	public final void onPostUpdated(ChannelItem item) {
		// Rebinds only when isSameChannel matches the bound item.
		if (item.isSameChannel(this.item)) {
			bindData();
		}
	}

	@Override
	public final void onPostSwitched(ChannelItem post) {

	}

	
	@Override
	protected void onFinishInflate() {
		// Views are looked up here before bindData or disposeData can run, as both use them
		// without null checks.
		Typeface font = Typeface.createFromAsset(this.getContext()
				.getAssets(), "fonts/" + "droid_sans" +".ttf");
		titleView = (TextView) this
				.findViewById(R.id.channel_view_video_actvity_cell_title_text_view);
		titleView.setTypeface(font);
		thumbView = (ImageView) this
				.findViewById(R.id.channel_view_video_actvity_cell_image_thumb);

		backgroundView = this
				.findViewById(R.id.channel_view_video_actvity_cell_bg);
		overlayView = (ImageView) this
				.findViewById(R.id.channel_view_video_actvity_cell_selected_overlay);

	}

	public final void setSelectedOverlay(boolean selected) {
		overlayView.setVisibility(selected?VISIBLE:INVISIBLE);

	}

	public final void setPosition(int position) {
		// disposeData sets index to -1, so the new position is stored after it.
		if (this.index != position) {
			this.disposeData();
		}
		this.index = position;

	}

	public final void disposeData() {

		// Does nothing when no item is bound: the views stay as they are and index keeps its
		// value.
		if (this.item != null)
		{
			new StringBuilder().append("zaz cell disposeData index ").append(index);
			

			this.item.removeDelegate(this);
			this.index = -1;
			this.item = null;

			this.backgroundView.setVisibility(VISIBLE);
			this.thumbView.setImageBitmap(null);
			this.thumbView.setVisibility(INVISIBLE);
			this.titleView.setText(null);
		}
	}

	public final void setItem(ChannelItem item) {


		// A null item, no current item or an unequal one disposes and rebinds; an equal item keeps
		// its binding, thumbnail and delegate. Setting null clears the cell through disposeData
		// and bindData.
		if ((item == null) || (this.item == null) || !item.equals(this.item)) {
			this.disposeData();


			this.item = item;
			this.bindData();

		}


	}
}
