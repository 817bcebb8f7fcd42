/*
 * A list cell that shows one Channel's title, description, optional popularity label, checked
 * state and thumbnail, and registers itself as a listener on that channel to receive thumbnail
 * bitmaps. bind detaches from any previous channel, clears the thumbnail, attaches to the new one
 * and fills the views. unbind only detaches. onFinishInflate must run before bind, because it
 * looks up every child view that bind and updateViews write to.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.ChannelInfo;
import com.app.model.ChannelRecord;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelCellListener;
import com.app.vodioapp.ui.channel.ChannelItem;

import games.tv.magazine.R;

public class AddChannelCellView extends RelativeLayout implements ChannelCellListener {
	
	/**
	 * Set by markRecycled and never cleared in this class; callers read it back through
	 * isRecycled.
	 */
	private boolean recycled;
	private TextView descriptionView;
	private TextView titleView;
	private TextView popularityView;
	private ImageView thumbView;
	
	/**
	 * The channel currently shown and listened to; null before the first bind and after unbind.
	 */
	private Channel channelCell;
	private CheckBox checkBox;
	

	public AddChannelCellView(Context context) {
		super(context);
	}

	public AddChannelCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddChannelCellView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	/**
	 * Needs a bound channel and inflated children. Only a ChannelRecord supplies a popularity
	 * string; any other info type, a null info, or a null or empty string hides the label with
	 * GONE so it takes no layout space.
	 */
	private void updateViews() {
		String popularityText;
		
		ChannelInfo channelInfo = this.channelCell.getInfo();
		if(channelInfo instanceof ChannelRecord){
			popularityText = ((ChannelRecord)channelInfo).getPopularity();
		}else{
			popularityText = null;
		}

		if(popularityText != null && popularityText.length() > 0) {
			this.popularityView.setText(popularityText);
			this.popularityView.setVisibility(VISIBLE);
		}else{
			this.popularityView.setVisibility(GONE);
		}
			
		this.titleView.setText(this.channelCell.getTitle());
		this.descriptionView.setText(this.channelCell.getDescription());
		this.checkBox.setChecked(this.channelCell.isChecked());
	}
	
	/**
	 * Stops this view getting callbacks for the channel. A second call finds channelCell null and
	 * does nothing.
	 */
	public final void unbind() {
		if(this.channelCell != null) {
			this.channelCell.removeListener(this);
		}
		
		this.channelCell = null;
	}

	/**
	 * Removing the listener from the old channel first keeps a reused cell from receiving that
	 * channel's thumbnails. A null argument throws on the getType call.
	 */
	public final void bind(Channel channelCell) {
		if(this.channelCell != null) {
			this.channelCell.removeListener(this);
		}
		new StringBuilder("getType ").append(channelCell.getType());

		// Clears the previous image so it is not shown until onBitmapLoaded or onThumbBitmap
		// delivers the new one.
		this.thumbView.setImageBitmap(null);
		
		this.channelCell = channelCell;
		this.channelCell.addListener(this);
		
		this.updateViews();
	}
	
	public final Channel getChannelCell(){
		return this.channelCell;
	}
	
	public final void markRecycled() {
		this.recycled = true;
	}
	
	public final boolean isRecycled() {
		return this.recycled;
	}

	/**
	 * Sets the thumbnail without checking the thumb lock, unlike onThumbBitmap.
	 */
	@Override
	public final void onBitmapLoaded(Bitmap thumb) {
		thumbView.setImageBitmap(thumb);
	}

	@Override
	public final void onItemChanged(int state, ChannelItem item) {
	}
	
	@Override
	public final void onLoadRequested() {
	}

	@Override
	public final void onLoadFinished() {
	}

	@Override
	public final void onDataChanged() {
	}

	@Override
	public final void onRefresh() {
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
	public final void onBitmapReady(Bitmap thumb) {
	}

	/**
	 * Re-reads the bound channel's fields; the data-change callbacks below do nothing, so callers
	 * use this after channel data changes.
	 */
	public final void refresh() {
		this.updateViews();
		
	}

	@Override
	public final void onThumbBitmap(Bitmap thumb) {
		// While the channel reports its thumbnail locked, the image already shown is kept.
		if(!this.channelCell.isThumbLocked()) {
			thumbView.setImageBitmap(thumb);
		}
	}

	@Override
	protected void onFinishInflate() {
		
		// Each inflation creates new Typeface objects from the asset files.
		this.titleView = (TextView) findViewById(R.id.txtChannelTitle);
		{
			Typeface font = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans_bold.ttf");
			this.titleView.setTypeface(font);
		}
		this.descriptionView = (TextView) findViewById(R.id.txtChannelDescription);
		{
			Typeface font = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/droid_sans.ttf");
			this.descriptionView.setTypeface(font);
		}
		this.popularityView = (TextView) findViewById(R.id.txtChannelPopularity);
		// Reuses the description view's regular typeface instead of loading the font file a third
		// time.
		this.popularityView.setTypeface(((TextView)(findViewById(R.id.txtChannelDescription))).getTypeface());
		this.checkBox = (CheckBox)findViewById(R.id.add_channel_cell_checkbox);
		this.thumbView = (ImageView)this.findViewById(R.id.thumbImageView);
	}

}
