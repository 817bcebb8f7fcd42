/*
 * Binds a list of ChannelBundle objects to AddChannelSelectBundleItem rows. setItems supplies the
 * list, and getView fills one row for each position, reusing a recycled row when the list view
 * offers one.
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

public final class AddChannelBundleAdapter extends BaseAdapter
{
  private Context context;
  private List items;

  public AddChannelBundleAdapter(Context context)
  {
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    // Before setItems runs, the adapter reports zero rows, so the list view asks getView for no
    // position.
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
      item = (AddChannelSelectBundleItem)convertView;
      // A recycled row is hidden while its bundle is swapped and shown again below, so its old
      // bundle is not on screen during the rebind.
      item.setItemVisible(false);
    }
    item.setBundle((ChannelBundle)this.items.get(position));
    item.setItemVisible(true);
    return item;
  }

  public final void setItems(List items)
  {
    this.items = items;
  }
}
