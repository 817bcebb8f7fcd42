/*
 * Shows SearchSuggestionItem objects as SearchSuggestionCell rows. setItems swaps the list and
 * redraws, and every cell created is remembered so releaseCells can release them together.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.data.SearchSuggestionItem;
import com.app.vodioapp.ui.controls.SearchSuggestionCell;
import com.app.vodioapp.ui.listener.SearchListener;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchSuggestionAdapter
  extends BaseAdapter
{
  private Context context = null;
  /**
   * Grows by one on each getView call, since each call inflates a new cell. Only releaseCells
   * empties it.
   */
  private List cells = new ArrayList();
  private List items;
  private SearchListener listener;

  public SearchSuggestionAdapter(Context context)
  {
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    if (this.items == null)
      return 0;
    return this.items.size();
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
    SearchSuggestionCell cell = (SearchSuggestionCell)LayoutInflater.from(this.context).inflate(R.layout.control_search_suggestion_cell, null);
    // The cell gets the listener held at this moment, so a later setListener does not reach cells
    // already made.
    cell.setListener(this.listener);
    this.cells.add(cell);
    // A position past the end of the list gets an unbound cell.
    if (position < this.items.size())
      cell.bind((SearchSuggestionItem)this.items.get(position));
    return cell;
  }

  public final void releaseCells()
  {
    Iterator iterator = this.cells.iterator();
    while (iterator.hasNext())
      ((SearchSuggestionCell)iterator.next()).release();
    this.cells.clear();
  }

  public final void setItems(List items)
  {
    this.items = items;
    notifyDataSetChanged();
  }

  public final void setListener(SearchListener listener)
  {
    this.listener = listener;
  }
}
