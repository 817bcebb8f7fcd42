/*
 * Feeds a GridView of channel cells from a Channel source, which the constructor subscribes to as
 * a listener. getView sizes each placeholder to a 16:9 cell for the column count. It binds the
 * source item in display mode 32, or asks the source to load a missing item. Every placeholder
 * handed out is kept in holders, so onItemChanged can update the matching cell directly. Data
 * changes, refresh start and finish, and reset empty that list after resetting each cell's video
 * item. release drops both the holders and the subscription.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelCellListener;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.controls.ChannelViewCellPlaceHolder;
import com.app.vodioapp.ui.listener.CellActionListener;
import com.app.vodioapp.ui.listener.ChannelGridListener;
import com.app.vodioapp.ui.util.DisplayUtils;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelGridAdapter extends BaseAdapter implements ChannelCellListener, CellActionListener
{
  private Context context;
  private int displayMode;
  private GridView gridView;
  /**
   * When true, getView asks the source to load any position that has no item yet. setLoadMissing
   * switches it.
   */
  private boolean loadMissing;
  private int columns;
  private ChannelGridListener listener;
  private Channel source;
  /**
   * Position whose cell shows progress, or -1 for none. Only onHolderSelected changes it.
   */
  private int selectedPosition;
  /**
   * True when one column is at least 600dp wide. getView passes it to every cell through
   * setVideoSelected.
   */
  private boolean tabletLayout;
  /**
   * Each placeholder appears at most once, because getView checks indexOf before adding.
   */
  private List holders = new ArrayList();

  public ChannelGridAdapter(Context context, Channel source, GridView gridView)
  {
    this.source = null;
    this.gridView = null;
    this.loadMissing = true;
    this.columns = 1;
    this.selectedPosition = -1;
    this.gridView = gridView;
    this.context = context;
    this.source = source;
    // The source is required: addListener is called on it with no null check.
    this.source.addListener(this);
  }

  /**
   * Resets each cell's video item, then forgets all holders. getView adds cells back as the grid
   * draws them again.
   */
  private void recycleHolders()
  {
    Iterator iterator = this.holders.iterator();
    while (iterator.hasNext())
    {
      ChannelViewCellPlaceHolder holder = (ChannelViewCellPlaceHolder)iterator.next();
      if (holder != null)
        holder.resetVideoItem();
    }
    this.holders.clear();
  }

  @Override
  public final int getCount()
  {
    int count = 0;
    // Rows exist only in display mode 32, so every other mode shows an empty grid.
    if ((this.source != null) && (this.displayMode == 32))
    {
      // With 3 columns, a count of 100 becomes 3 * 33 = 99, so the partial last row is dropped.
      // Any count other than 100 is kept as it is.
      count = this.source.getItemCount();
      // a full page is trimmed to whole rows
      if (count == 100)
        count = this.columns * (count / this.columns);
    }
    return count;
  }

  @Override
  public final Object getItem(int position)
  {
    return Integer.valueOf(0);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ChannelViewCellPlaceHolder holder;
    if (convertView != null)
    {
      holder = (ChannelViewCellPlaceHolder)convertView;
    }
    else
    {
      holder = (ChannelViewCellPlaceHolder)LayoutInflater.from(this.context).inflate(R.layout.control_channel_cell_placeholder, null);
      // Only a freshly inflated cell gets the click handler and this adapter as listener. A
      // recycled cell keeps the ones it got when it was inflated.
      holder.onCellClicked(this.source.getCellClickHandler());
      holder.setListener(this);
    }
    if (this.holders.indexOf(holder) == -1)
      this.holders.add(holder);
    // Before the grid has a width the height is zero or negative, and the cell keeps its size. The
    // listener is told to update its visible count only when a cell's height actually changes.
    int height = computeCellHeight();
    if ((height > 0) && (holder.getCellHeight() != height))
    {
      if (this.listener != null)
        this.listener.updateVisibleCount();
      holder.setMinimumHeight(height);
      holder.setCellHeight(height);
    }
    holder.setVideoSelected(this.tabletLayout);
    holder.setVideoIndex(position);
    if (this.columns == 1)
      holder.setMargin(0);
    else
      holder.setMargin(this.context.getResources().getDimensionPixelSize(R.dimen.channel_cell_margin));
    // When the source has no item yet, one item at this position is requested. When it arrives
    // through onItemChanged, it is bound to the holder whose video index matches.
    ChannelItem item = this.source.getItem(position);
    if (item != null)
    {
      if (this.displayMode == 32)
        holder.setItem(item);
    }
    else if (this.loadMissing)
    {
      this.source.loadItems(position, 1);
    }
    // Only the selected position shows progress.
    int progressVisibility = View.INVISIBLE;
    if (this.selectedPosition == position)
      progressVisibility = View.VISIBLE;
    holder.setInteractionState(progressVisibility);
    return holder;
  }

  @Override
  public final boolean hasStableIds()
  {
    return true;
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
   * Holders are matched by their current video index, so a cell already recycled to another
   * position is left alone. Null items are ignored.
   */
  @Override
  public final void onItemChanged(int position, ChannelItem item)
  {
    if (item != null)
    {
      Iterator iterator = this.holders.iterator();
      while (iterator.hasNext())
      {
        ChannelViewCellPlaceHolder holder = (ChannelViewCellPlaceHolder)iterator.next();
        if ((holder.getVideoIndex() == position) && (this.displayMode == 32))
          holder.setItem(item);
      }
    }
  }

  @Override
  public final void onDataChanged()
  {
    recycleHolders();
    notifyDataSetChanged();
  }

  /**
   * State 0 selects the holder's position, and any other state clears the selection. The grid
   * redraws only when the selection really changes, so selecting position 5 twice redraws once.
   */
  @Override
  public final void onHolderSelected(ChannelViewCellPlaceHolder holder, int state)
  {
    int previous = this.selectedPosition;
    if (state == 0)
      this.selectedPosition = holder.getVideoIndex();
    else
      this.selectedPosition = -1;
    if (previous != this.selectedPosition)
      notifyDataSetChanged();
  }

  @Override
  public final void onLoadRequested()
  {
  }

  @Override
  public final void onRefresh()
  {
    reset();
  }

  @Override
  public final void onRefreshStarted()
  {
    recycleHolders();
    notifyDataSetChanged();
  }

  @Override
  public final void onRefreshFinished()
  {
    recycleHolders();
    notifyDataSetChanged();
  }

  @Override
  public final void onLoadFinished()
  {
  }

  @Override
  public final void onEmpty()
  {
  }

  /**
   * Columns must be positive, since they divide the width here and in computeCellHeight. For
   * example, a grid 1200dp wide with 2 columns gives 600 per column and counts as tablet layout,
   * while 3 columns gives 400 and does not.
   */
  public final void setColumns(int columns)
  {
    this.columns = columns;
    this.tabletLayout = DisplayUtils.pxToDp(this.gridView.getWidth(), this.context) / this.columns >= 600;
  }

  /**
   * Moving into mode 32 from another mode, or from 32 to mode 0 or 16, empties holders so cells
   * are bound again. In every case, unknown modes included, displayMode ends as the given value.
   * No redraw is triggered here.
   */
  public final void setDisplayMode(int mode)
  {
    switch (mode)
    {
    case 0:
    case 16:
      if (this.displayMode == 32)
      {
        this.displayMode = mode;
        recycleHolders();
      }
      break;
    case 32:
      if (this.displayMode != 32)
      {
        this.displayMode = mode;
        recycleHolders();
      }
      break;
    default:
      break;
    }
    this.displayMode = mode;
  }

  public final void setListener(ChannelGridListener listener)
  {
    this.listener = listener;
  }

  /**
   * Only a switch from false to true sends a request. It covers the visible range plus one
   * position before it, and the end is capped at getCount. For example, visible positions 10 to 19
   * with 30 items give start 9 and end 19, so loadItems(9, 11) is called.
   */
  public final void setLoadMissing(boolean loadMissing)
  {
    int requestVisible;
    if ((!loadMissing) || (this.loadMissing))
      requestVisible = 0;
    else
      requestVisible = 1;
    this.loadMissing = loadMissing;
    if (requestVisible != 0)
    {
      int start = Math.max(this.gridView.getFirstVisiblePosition() - 1, 0);
      int end = Math.min(this.gridView.getLastVisiblePosition(), getCount());
      if (start < end)
        this.source.loadItems(start, end - start + 1);
    }
  }

  /**
   * Subscribes to the source again, so an adapter released earlier can be used once more, then
   * redraws.
   */
  public final void refresh()
  {
    if (this.source != null)
      this.source.addListener(this);
    notifyDataSetChanged();
  }

  public final void release()
  {
    recycleHolders();
    if (this.source != null)
      this.source.removeListener(this);
  }

  public final void reset()
  {
    recycleHolders();
    notifyDataSetChanged();
  }

  /**
   * The width may differ between redraws, so tablet layout is recomputed before every one.
   */
  @Override
  public final void notifyDataSetChanged()
  {
    this.tabletLayout = DisplayUtils.pxToDp(this.gridView.getWidth(), this.context) / this.columns >= 600;
    super.notifyDataSetChanged();
  }

  // 16:9 height of a column, less the cell margin
  public final int computeCellHeight() 
  {
	    // gridView.getWidth() / columns is integer division. For example, 1080px and 2 columns
	    // give 540; 540 * 0.5625 = 303.75; minus 8px (4dp at double density) gives 295.75, which
	    // is truncated to 295.
	    return (int)(gridView.getWidth() / columns * 0.5625D - DisplayUtils.dpToPx(4.0F, context));
  }

}
