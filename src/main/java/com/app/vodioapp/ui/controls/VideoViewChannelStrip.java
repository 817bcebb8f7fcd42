/*
 * Bottom strip that lists a channel's items in a horizontal list, with a header that opens or
 * closes it. setChannel sets the header name and replaces the adapter, releasing the old one,
 * while clearAdapter releases it and drops the strip listener. slideIn and slideOut move the strip
 * by its own height over 300 ms, and the hidden flag makes repeated calls do nothing.
 * onFinishInflate wires the click and gesture listeners and must run before setChannel.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.app.vodioapp.ui.adapter.VideoViewChannelStripAdapter;
import com.app.vodioapp.ui.listener.ChannelStripProvider;
import com.app.vodioapp.ui.listener.StripListener;

import games.tv.magazine.R;

public class VideoViewChannelStrip extends RelativeLayout  {

	private HorizontalListView stripList;
	private VideoViewChannelStripHeader header;

	/**
	 * Starts true; isHidden also reports true while no channel is set.
	 */
	private boolean hidden = true;

	public VideoViewChannelStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public VideoViewChannelStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoViewChannelStrip(Context context) {
		super(context);
	}

	private VideoViewChannelStripAdapter adapter;

	public final void clearAdapter()
	{
		if (this.adapter != null)
		{
			this.adapter.release();
			this.adapter = null;
			stripListener = null;
			System.gc();
		}
	}

	public final void selectItem(int position)
	{
		if (this.adapter != null)
		{
			this.adapter.selectChannel(position);
		}
	}

	
	private ChannelStripProvider channel;

	/**
	 * channel must not be null; the adapter gets the provider and list view before it is set on
	 * the list.
	 */
	public final void setChannel(ChannelStripProvider channel)
	{
		
		this.channel = channel;
		this.header.setChannelName(channel.getName());

		if (adapter != null)
		{
			adapter.release();
		}

		adapter = new VideoViewChannelStripAdapter(this.getContext());

		adapter.setProvider(this.channel);
		adapter.setListView(stripList);
		stripList.setAdapter(adapter);
	}

	/**
	 * Cleared by clearAdapter and not restored by setChannel, so it must be set again after
	 * clearing.
	 */
	StripListener stripListener;

	@Override
	protected void onFinishInflate()
	{
		
		header = (VideoViewChannelStripHeader) this
				.findViewById(R.id.video_view_channel_strip_header);
		((ImageButton) this.findViewById(R.id.video_view_channel_strip_header_open_close_btn)).setOnClickListener(new OpenCloseClickListener(this));

		header.setListener(new HeaderGestureListener(this));
		stripList = (HorizontalListView) this
				.findViewById(R.id.video_strip_channel_strip_list_view);
		stripList.setOnItemClickListener(new StripItemClickListener(this));




	}

	public final void setStripListener(StripListener listener)
	{
		stripListener = listener;
	}

	public final void slideOut()
	{

		if (!hidden)
		{
			TranslateAnimation ta = new TranslateAnimation(0, 0, 0, this
					.getHeight());
			ta.setDuration(300);
			// Marked hidden as the slide starts, so a slideIn during the animation begins at once;
			// HideAnimationListener receives this strip when it ends.
			hidden = true;
			this.startAnimation(ta);
			ta.setAnimationListener(new HideAnimationListener(this));
		}

	}

	public final void slideIn() {
		if (hidden)
		{
			TranslateAnimation ta = new TranslateAnimation(0, 0, this
					.getHeight(), 0);
			ta.setDuration(300);
			// Made visible before animating so the upward slide is drawn.
			this.setVisibility(VISIBLE);

			this.startAnimation(ta);
			hidden = false;
			ta.setAnimationListener(new ShowAnimationListener());
		}

	}

	public final boolean isHidden()
	{
		if (this.channel == null) return true;
		return this.hidden;
	}
}
