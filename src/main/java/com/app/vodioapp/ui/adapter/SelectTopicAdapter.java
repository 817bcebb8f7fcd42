/*
 * Every cell is inflated fresh, handed the current listener and size, and bound to one TopicItem.
 * clearIcons and loadIcons then walk all the cells made so far. setItems, setItemSize and
 * setListener take effect only for cells inflated after them, because none of them redraws.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.vodioapp.ui.channel.TopicItem;
import com.app.vodioapp.ui.controls.SelectTopicItem;
import com.app.vodioapp.ui.listener.SelectTopicListener;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter over topic items. Each cell is sized for the item size and kept in cells for the icon
 * passes.
 */
public final class SelectTopicAdapter extends BaseAdapter
{
  /**
   * Static, so one value is shared by all instances and outlives any single adapter. It starts at
   * 9.
   */
  private static int itemLimit = 9;
  /**
   * Nothing here empties this list, so it holds every cell inflated so far, including ones the
   * view has dropped. The icon passes reach all of them.
   */
  private List cells = new ArrayList();
  private Context context;
  private List items;
  private SelectTopicListener listener;
  private int itemSize;

  public SelectTopicAdapter(Context context)
  {
    this.context = context;
  }

  public static int getItemLimit()
  {
    return itemLimit;
  }

  public static void setItemLimit(int limit)
  {
    itemLimit = limit;
  }

  public final void clearIcons()
  {
    Iterator iterator = this.cells.iterator();
    while (iterator.hasNext())
      ((SelectTopicItem)iterator.next()).clearIcon();
  }

  public final void loadIcons()
  {
    Iterator iterator = this.cells.iterator();
    while (iterator.hasNext())
      ((SelectTopicItem)iterator.next()).loadIcon();
  }

  @Override
  public final int getCount()
  {
    int count = 0;
    if (this.items != null)
      count = this.items.size();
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
    // Every row reports id 0, so ids do not tell rows apart.
    return 0L;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Always inflates a new cell. setItemSize must run before the view asks for cells, since resize
    // reads the item size here.
    SelectTopicItem item = (SelectTopicItem)LayoutInflater.from(this.context).inflate(R.layout.control_select_topic_item, null);
    item.setListener(this.listener);
    item.resize(this.itemSize);
    // setItems must have run, because the position indexes the list directly.
    item.bind((TopicItem)this.items.get(position));
    this.cells.add(item);
    return item;
  }

  public final void setItems(List items)
  {
    // No redraw happens here, so the view shows the new list only on its next layout.
    this.items = items;
  }

  public final void setListener(SelectTopicListener listener)
  {
    this.listener = listener;
  }

  public final void setItemSize(int itemSize)
  {
    // Only cells inflated after this call use the new size, because resize runs in getView.
    this.itemSize = itemSize;
  }
}
