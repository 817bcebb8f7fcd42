/*
 * Shows one channel's videos in a pull-to-refresh grid, with a loading overlay laid on top while
 * content loads. onFinishInflate finds the pull-to-refresh view and wires its listeners, and
 * setChannel then builds a ChannelGridAdapter for the grid. setLocation moves between the values
 * 0, 16 and 32: at 0 it releases the adapter, and at 16 and 32 it shows the overlay through
 * showLoading. The overlay is inflated on demand and keeps the grid invisible until showGrid is
 * called; onLoadingDismissed drops the reference so the next showLoading builds a fresh one.
 * updateVisibleCount sets the background and back image, and the count it computes is cached in
 * visibleItems until onRefresh clears it.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.ActivityType;
import com.app.vodioapp.ui.adapter.ChannelGridAdapter;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelCellListener;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.listener.ChannelGridListener;
import com.app.vodioapp.ui.listener.FragmentListener;
import com.app.vodioapp.ui.listeners.LoadingListener;

import games.tv.magazine.R;

public class ChannelFragmentView extends RelativeLayout implements ChannelCellListener, LoadingListener, ChannelGridListener {
	
	/**
	 * Null until onFinishInflate finds it, which is why nearly every method checks it before use.
	 */
	private VodioPullToRefreshListView pullToRefreshView;
	/**
	 * Starts at 1; onFinishInflate applies it to the grid, and each new adapter receives it.
	 */
	private int columns = 1;
	Channel channel;
	private FragmentListener listener;
	ChannelGridAdapter adapter;
	/**
	 * Starts at 0, and setLocation acts only on a change, so a first call with 0 does nothing.
	 */
	private int location;
	boolean hasVideos;
	/**
	 * Zero means "not computed yet": updateVisibleCount fills it once and onRefresh resets it to
	 * 0.
	 */
	private int visibleItems;
	/**
	 * Non-null only while an overlay is attached; onLoadingDismissed sets it back to null.
	 */
	private ChannelLoadingView loadingView;

	public ChannelFragmentView(Context context) {
		super(context);
	}
	
	public ChannelFragmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChannelFragmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	private void refreshHeader() {
		if (channel == null || pullToRefreshView == null) return;

		pullToRefreshView.getHeaderLayout().setLastUpdated(channel.getLastUpdated());
	}

	/**
	 * Registers this view with the channel again, then refreshes the adapter (creating it first if
	 * needed). After that it either inflates a new overlay or reuses the current one.
	 */
	private void showLoading() {
		if (channel != null) channel.addListener(this);
		if (pullToRefreshView != null) {
			GridView gv = pullToRefreshView.getRefreshableView();
			if (gv != null) {
				ensureAdapter();
				if (adapter != null) {
					adapter.refresh();					
				}					
			}
		}
		
		// The overlay is inflated without a parent and added as the last child, so it draws over
		// the grid; the grid stays INVISIBLE until showGrid.
		if (loadingView == null) {			
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			loadingView = (ChannelLoadingView)inflater.inflate(R.layout.control_channel_loading, null);
			// setChannel must come before setLocation, because ChannelLoadingView.setLocation
			// reads the channel's name and calls its listener methods.
			loadingView.setChannel(channel);
			loadingView.setListener(this);
			loadingView.setLocation(location);
			this.addView(loadingView);
			if (pullToRefreshView != null) pullToRefreshView.setVisibility(View.INVISIBLE);
		} 
		else {
			// An overlay that is already fading out only records the dismiss request. Otherwise
			// startSpinner runs, and it does nothing if the rotation is already attached.
			if (loadingView.isRemoving()) {
				loadingView.requestDismiss();
			}
			else {
				loadingView.startSpinner();
			}
		}
		// A channel with zero videos gets the dark background, and the back image is hidden; the
		// no-video text is refreshed either way.
		if (channel != null) {
			if (channel.getVideoCount() == 0) {
				if (channel != null && channel.getVideoCount() == 0) {
					hasVideos = false;				
					setBackgroundColor(Color.parseColor("#1B1B1B"));			
					View backImage = findViewById(R.id.fragment_channel_back_imageview);
					if (backImage  != null) backImage.setVisibility(INVISIBLE);
				}
			}		
			updateNoVideoText();	
		}		
	}
	
	/**
	 * The message is visible only when four things hold: a channel is set, its activity type is
	 * not ACTIVITY_UNKNOWN, it has zero videos, and the type is one of the four listed cases. For
	 * example, ACTIVITY_SHARED with 0 videos shows the shared message, while the same type with 3
	 * videos hides the text.
	 */
	private void updateNoVideoText() {
		TextView noVideoText = (TextView)findViewById(R.id.fragment_channel_no_video_text_view);
		if (channel == null) {
			noVideoText.setVisibility(INVISIBLE);
			return;
		}
		ActivityType activityType = channel.getActivityType();
		if (activityType == ActivityType.ACTIVITY_UNKNOWN) {
			noVideoText.setVisibility(INVISIBLE);
			return;
		}
		if (channel.getVideoCount() == 0) {
			noVideoText.setVisibility(VISIBLE);
			switch (activityType) {
			case ACTIVITY_FAVORITE:
				noVideoText.setText(R.string.channel_view_no_videos_watch_later);
				break;
			case ACTIVITY_SHARED:
				noVideoText.setText(R.string.channel_view_no_videos_shared);
				break;
			case ACTIVITY_THUMBSUP:
				noVideoText.setText(R.string.channel_view_no_videos_thumbup);
				break;
			case ACTIVITY_WATCHED:
				noVideoText.setText(R.string.channel_view_no_videos_watched);
				break;
			default:
				noVideoText.setVisibility(INVISIBLE);
				break;
			}			
		} else {
			noVideoText.setVisibility(INVISIBLE);
		}

	}

	/**
	 * These ChannelCellListener callbacks are left empty; this view reacts only to the loading and
	 * refresh events below.
	 */
	@Override
	public final void onItemChanged(int index, ChannelItem item) { }

	@Override
	public final void onBitmapLoaded(Bitmap bitmap) { }

	@Override
	public final void onThumbBitmap(Bitmap bitmap) { }

	@Override
	public final void onBitmapReady(Bitmap bitmap) { }


	/**
	 * A null channel is ignored and the previous one is kept. pullToRefreshView is used without a
	 * check, so onFinishInflate must have run first.
	 */
	public final void setChannel(Channel channel) {
		if (channel != null) {
			this.channel = channel;
			this.channel.addListener(this);
			GridView gv = pullToRefreshView.getRefreshableView();
			gv.setFocusable(true);
			if (gv != null) {
				// The old adapter is detached before the header is refreshed and a new adapter is
				// built for the new channel.
				gv.setAdapter(null);
				refreshHeader();
		        adapter = new ChannelGridAdapter(this.getContext(), channel, gv);
		        adapter.setColumns(columns);
		        adapter.setListener(this);
		        gv.setAdapter(adapter);
		        // The transparent selector hides the grid's default press highlight; the scroll
		        // listener is attached only here, not in ensureAdapter.
		        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		    	gv.setOnScrollListener(new ChannelGridScrollListener(this));
			}
		}
	}
	
	/**
	 * Returns the top edge of the first child on screen; for example, -40 when that row is
	 * scrolled 40 px above the top. Returns 0 when there are no children.
	 */
	public final int getScrollOffset() {
		if (pullToRefreshView != null) {
			GridView gv = pullToRefreshView.getRefreshableView();		
			if (gv != null) {
				View child = gv.getChildAt(0);
				return child != null?child.getTop():0;
			}
		}
		return 0;
	}

	/**
	 * setSelection scrolls to the start of the given item, so the pixel offset from
	 * getScrollOffset is not restored here.
	 */
	public final void setScrollPosition(int position) {
		if (pullToRefreshView != null) {
			GridView gv = pullToRefreshView.getRefreshableView();		
			if (gv != null) {
				gv.setSelection(position);
			}
		}		
	}
	
	public final void setListener(FragmentListener fragmentListener) {
		listener = fragmentListener;
	}
	
	public final int getFirstVisiblePosition() {
		if (pullToRefreshView != null) {
			GridView gv = pullToRefreshView.getRefreshableView();
			if (gv != null) {
				return gv.getFirstVisiblePosition();
			}			
		}
		return 0;		
	}

	/**
	 * Runs only when the value changes, and it reads channel.getName(), so a channel must already
	 * be set. The value is passed to the overlay before the adapter and the switch handle it.
	 */
	public final void setLocation(int location) {
		if (this.location != location) {
			new StringBuilder("setLocation ").append(location).append(" name = ").append(channel.getName());
			this.location = location;
			if (loadingView != null) loadingView.setLocation(location);
			// At 32 the adapter is created first so that setDisplayMode below reaches it.
			if (location == 32) ensureAdapter();
			if (adapter != null) adapter.setDisplayMode(location);
			switch (location) {
				// At 0 the adapter is released and dropped, and the case ends by unregistering
				// this view from the channel.
				case 0:
					if (channel != null) channel.addListener(this);
					if (pullToRefreshView != null) {
						GridView gv = pullToRefreshView.getRefreshableView();
						if (gv != null && adapter != null) {
					        adapter.release();
					        adapter = null;
						}
					}					
					if (channel != null) channel.removeListener(this);
					break;
				// Case 16 registers this view, and case 32 unregisters it. In both cases
				// showLoading then calls channel.addListener again.
				case 16:
					if (channel != null) channel.addListener(this);
					showLoading();
					break;
				case 32:
					if (channel != null) channel.removeListener(this);
					showLoading();
					break;
				default:
					break;
			}			
		}
	}
	

	/**
	 * Creates the adapter lazily and does nothing if one exists. Unlike setChannel, it sets no
	 * selector and no scroll listener.
	 */
	public final void ensureAdapter() {
		if (adapter == null && pullToRefreshView != null) {
			GridView gv = pullToRefreshView.getRefreshableView();
			if (gv != null) {
		        adapter = new ChannelGridAdapter(this.getContext(), channel, gv);
		        adapter.setColumns(columns);
		        adapter.setListener(this);
		        gv.setAdapter(adapter);
			}
		}
	}

	/**
	 * Zero is ignored. The value is stored even when the grid is not yet found, so onFinishInflate
	 * applies it later.
	 */
	public final void setColumns(int newColumns) {
		if (newColumns != 0) {
			this.columns = newColumns;
			if (pullToRefreshView != null) {
				GridView gv = pullToRefreshView.getRefreshableView();
				if (gv != null) {
					gv.setNumColumns(newColumns);
				}
			}
			if (adapter != null) {
		        adapter.setColumns(this.columns);
			}
		}
	}

	/**
	 * Called by the overlay as soon as it starts fading out, so the grid appears underneath during
	 * the fade.
	 */
	@Override
	public final void showGrid() {
		if (pullToRefreshView != null) pullToRefreshView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onLoadRequested() { }

	@Override
	public final void onLoadFinished() {
	}

	/**
	 * Updates the header's last-updated value, then ends the pull gesture; onRefreshFinished only
	 * ends it.
	 */
	@Override
	public final void onRefreshStarted() {
        refreshHeader();
		if (pullToRefreshView != null) pullToRefreshView.onRefreshComplete();		
	}


	@Override
	public final void onRefreshFinished() {
		if (pullToRefreshView != null) pullToRefreshView.onRefreshComplete();
	}
	
    @Override
    public final void onRefresh() {
        // Clearing the cache makes the next updateVisibleCount measure the grid again.
        visibleItems = 0;
    }


	@Override
	public final void onLoadingDismissed() {
		// The fragment listener is told first. Clearing the reference lets the next showLoading
		// inflate a new overlay instead of reusing this one.
		if (listener != null) listener.onChannelLoadingRemoved();
		loadingView = null;
		updateNoVideoText();
	}
	
	@Override
	public final void onDataChanged() { }

	@Override
	public final void onEmpty() { }

	/**
	 * Shows the back image only when the channel has more videos than fit on screen.
	 */
    @Override
    public final void updateVisibleCount() {
        // Computes only when the cache is empty, and only once adapter, grid view and channel are
        // all present.
        if (visibleItems == 0) {
        	if (adapter != null && pullToRefreshView != null && channel != null) {
        		 GridView gridView = pullToRefreshView.getRefreshableView();
        		 // Integer rows that fit, plus one for a partly visible row, times columns. For
        		 // example, height 1000 and cell height 300 give 3 + 1 = 4 rows; with 2 columns
        		 // that is 8 cells.
        		 visibleItems = (gridView.getHeight() / adapter.computeCellHeight() + 1) * columns;

        		 int bgColor = Color.parseColor("#1B1B1B");
        		 View backImage = findViewById(R.id.fragment_channel_back_imageview);        		 
        		 // The check is strict: 8 cells against 5 videos hides the back image, while 8
        		 // against 8 shows it.
        		 if (visibleItems > channel.getVideoCount()) {
        			 hasVideos = false;
        			 setBackgroundColor(bgColor);

        			 backImage.setVisibility(INVISIBLE);
        		 } else {
        			 hasVideos = true;
            		 backImage.setVisibility(View.VISIBLE);
        		 }    
        	}
        }
    }

	@Override
	protected void onFinishInflate() {
		// Sets the header's dark background and the asset font, attaches the pull and grid refresh
		// listeners, then applies the stored columns and the item click listener to the grid.
		pullToRefreshView = (VodioPullToRefreshListView) findViewById(R.id.fragment_channel_grid_view);
		if (pullToRefreshView != null) {
			pullToRefreshView.getHeaderLayout().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1B1B1B")));
			Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
			pullToRefreshView.getHeaderLayout().setTypeface(typeface);
			pullToRefreshView.setOnPullRefreshListener(new PullRefreshListener(this, this));
			pullToRefreshView.setOnGridRefreshListener(new GridRefreshListener(this));
			
			GridView gv = pullToRefreshView.getRefreshableView();		
			if (gv != null) {
				gv.setNumColumns(columns);
				gv.setOnItemClickListener(new GridItemClickListener(this));
			}
		}			
	}
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only height changes matter. The runnable is posted so it runs on a later message-loop
        // pass, after the current layout has finished.
        if (h != oldh) {
            new Handler().post(new PostLayoutRunnable(this));
        }
    }
}
