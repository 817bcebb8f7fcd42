/*
 * Binds ChannelBundle objects to AddChannelSelectBundleItem rows, as the plain bundle adapter
 * does, and adds an edge padding: the first row is inset on its left and the last row on its
 * right. setItems and setEdgePadding both have to run before rows are drawn, because getView reads
 * the list and the padding.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.model.ChannelBundle;
import com.app.vodioapp.ui.controls.AddChannelSelectBundleItem;

import games.tv.magazine.R;

import java.util.List;

public final class AddChannelBundlePaddedAdapter extends BaseAdapter
{
  private Context context;
  private List items;
  /**
   * Pixel value handed to View.setPadding. It is 0 until setEdgePadding is called.
   */
  private int padding;

  public AddChannelBundlePaddedAdapter(Context context)
  {
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    if (this.items != null)
      return this.items.size();
    return 0;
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
    AddChannelSelectBundleItem item;
    if (convertView == null)
    {
      item = (AddChannelSelectBundleItem)LayoutInflater.from(this.context).inflate(R.layout.control_add_channel_select_bundle_item, null);
    }
    else
    {
      // Recycled rows keep their earlier padding, so each branch below sets all four sides. With a
      // single row, position 0 takes the first branch only, so it gets the left inset and no right
      // inset.
      item = (AddChannelSelectBundleItem)convertView;
      item.setItemVisible(false);
    }
    // only the first and the last item get the edge padding
    if (position == 0)
      item.setPadding(this.padding, 0, 0, 0);
    else if (position + 1 == getCount())
      item.setPadding(0, 0, this.padding, 0);
    else
      item.setPadding(0, 0, 0, 0);
    // A position past the end of the list is bound to the first bundle instead of indexing out of
    // range.
    if (position < this.items.size())
      item.setBundle((ChannelBundle)this.items.get(position));
    else
      item.setBundle((ChannelBundle)this.items.get(0));
    item.setItemVisible(true);
    return item;
  }

  /**
   * No redraw happens here, so the new padding shows only on rows bound after this call.
   */
  public final void setEdgePadding(int padding)
  {
    this.padding = padding;
  }

  public final void setItems(List items)
  {
    this.items = items;
  }
}
