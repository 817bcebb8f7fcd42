/*
 * Feeds a HorizontalListView strip of channel cells from a ChannelStripProvider. setProvider
 * subscribes this adapter to the provider, and setListView installs a scroll listener. Both have
 * to run before rows are drawn, since getView reads them. Cells handed out are tracked in cells
 * together with their positions. onItemChanged and populateItemsView bind items to them, and
 * selectChannel updates their selected overlays. release disposes all cells and unsubscribes.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.vodioapp.ui.channel.ChannelCellListener;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.controls.HorizontalListView;
import com.app.vodioapp.ui.controls.ScrollState;
import com.app.vodioapp.ui.controls.VideoViewChannelStripCell;
import com.app.vodioapp.ui.listener.ChannelStripProvider;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VideoViewChannelStripAdapter
  extends BaseAdapter
  implements ChannelCellListener
{
  ChannelStripProvider provider;
  HorizontalListView listView;
  /**
   * Set to true whenever selectChannel schedules a scroll to the selected cell.
   */
  boolean scrollPending;
  private List cells = new ArrayList();
  /**
   * Position whose cell shows the selected overlay, or -1 for none.
   */
  int selectedChannel = -1;
  private LayoutInflater inflater;

  public VideoViewChannelStripAdapter(Context context)
  {
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public final int getCount()
  {
    int count = 0;
    if (this.provider != null)
      count = this.provider.getItemCount();
    return count;
  }

  @Override
  public final Object getItem(int position)
  {
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    VideoViewChannelStripCell cell;
    if (convertView == null)
      cell = (VideoViewChannelStripCell)this.inflater.inflate(R.layout.control_video_view_channel_strip_cell, null);
    else
      cell = (VideoViewChannelStripCell)convertView;
    // Without a provider, the cell is returned as it is, unbound.
    if (this.provider != null)
    {
      ChannelItem item = this.provider.getItem(position);
      // no loading while the strip is flinging
      if ((item == null) && (this.listView != null) && (this.listView.getScrollState() != ScrollState.SCROLL_STATE_FLING) && (this.provider != null))
        this.provider.loadItems(position, 1);
      // A recycled cell that is already tracked is not added a second time.
      if (this.cells.indexOf(cell) == -1)
        this.cells.add(cell);
      // The position is recorded on the cell so onItemChanged and populateItemsView can find it
      // later.
      cell.setPosition(position);
      // The item is bound here only during a touch scroll. Otherwise the cell is filled when
      // populateItemsView or onItemChanged runs.
      if (this.listView.getScrollState() == ScrollState.SCROLL_STATE_TOUCH_SCROLL)
        cell.setItem(item);
      boolean selected = false;
      if (this.selectedChannel == position)
        selected = true;
      // The overlay is set on every bind, so a recycled cell does not keep an earlier selection.
      cell.setSelectedOverlay(selected);
    }
    return cell;
  }

  @Override
  public final void onThumbBitmap(Bitmap bitmap)
  {
  }

  @Override
  public final void onBitmapLoaded(Bitmap bitmap)
  {
  }

  @Override
  public final void onBitmapReady(Bitmap bitmap)
  {
  }

  /**
   * The item is bound to every tracked cell at this position, null included.
   */
  @Override
  public final void onItemChanged(int position, ChannelItem item)
  {
    Iterator iterator = this.cells.iterator();
    while (iterator.hasNext())
    {
      VideoViewChannelStripCell cell = (VideoViewChannelStripCell)iterator.next();
      if (cell.getPosition() == position)
        cell.setItem(item);
    }
  }

  @Override
  public final void onDataChanged()
  {
  }

  @Override
  public final void onLoadRequested()
  {
  }

  @Override
  public final void onRefresh()
  {
  }

  @Override
  public final void onRefreshStarted()
  {
  }

  @Override
  public final void onRefreshFinished()
  {
  }

  @Override
  public final void onLoadFinished()
  {
  }

  @Override
  public final void onEmpty()
  {
  }

  // fills the visible cells and disposes the ones scrolled out of view
  public final void populateItemsView()
  {
    ArrayList outOfView = new ArrayList();
    int first = this.listView.getFirstVisibleIndex();
    // The range check below is inclusive, so one position past the visible ones stays filled. For
    // example, first 4 and a visible count of 5 keep positions 4 to 9.
    int last = first + this.listView.getVisibleCount();
    new StringBuilder("zaz populateItemsView first = ").append(first).append(" last = ").append(last);
    // At most one load request is made per pass. It covers the visible count plus one from the
    // first position, so the example above gives loadItems(4, 6).
    Boolean requested = Boolean.valueOf(false);
    Iterator iterator = this.cells.iterator();
    VideoViewChannelStripCell cell;
    while (iterator.hasNext())
    {
      cell = (VideoViewChannelStripCell)iterator.next();
      int position = cell.getPosition();
      if ((position < first) || (position > last))
      {
        cell.disposeData();
        outOfView.add(cell);
        continue;
      }
      ChannelItem item = this.provider.getItem(position);
      if (item == null)
      {
        if ((this.provider != null) && (!requested.booleanValue()))
        {
          this.provider.loadItems(first, this.listView.getVisibleCount() + 1);
          requested = Boolean.valueOf(true);
        }
      }
      else
        cell.setItem(item);
    }
    // Cells are removed in a second loop because removing from cells while iterating it would
    // throw ConcurrentModificationException.
    Iterator removed = outOfView.iterator();
    while (removed.hasNext())
    {
      cell = (VideoViewChannelStripCell)removed.next();
      this.cells.remove(cell);
    }
    outOfView.clear();
  }

  /**
   * A provider must be set before this call. Afterwards, setProvider and setListView must run
   * again before the strip can be drawn.
   */
  public final void release()
  {
    Iterator iterator = this.cells.iterator();
    while (iterator.hasNext())
      ((VideoViewChannelStripCell)iterator.next()).disposeData();
    this.cells.clear();
    this.provider.removeListener(this);
    this.provider = null;
    this.listView = null;
  }

  public final void selectChannel(int channel)
  {
    // The selection is stored even when the strip is not ready, so getView applies the overlay
    // once cells are drawn.
    this.selectedChannel = channel;
    if (this.listView.isReady())
    {
      this.scrollPending = true;
      Iterator iterator = this.cells.iterator();
      while (iterator.hasNext())
      {
        VideoViewChannelStripCell cell = (VideoViewChannelStripCell)iterator.next();
        boolean selected = false;
        if (cell.getPosition() == channel)
          selected = true;
        cell.setSelectedOverlay(selected);
      }
      this.listView.setVisibility(View.VISIBLE);
      // The scroll is posted to the current thread's message queue, so it runs after the current
      // message finishes.
      new Handler().post(new SelectedChannelScroller(this));
    }
  }

  public final void setListView(HorizontalListView listView)
  {
    this.listView = listView;
    // The scroll listener wraps this adapter, so the list view must be set before rows are drawn.
    this.listView.setScrollListener(new ChannelStripScrollListener(this));
  }

  public final void setProvider(ChannelStripProvider provider)
  {
    this.provider = provider;
    // Subscribing lets the provider reach this adapter through onItemChanged, which updates the
    // tracked cells.
    this.provider.addListener(this);
  }
}
