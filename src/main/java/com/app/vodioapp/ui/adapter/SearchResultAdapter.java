/*
 * Merges several child adapters into one list, with each section led by a header row whose title
 * comes from headerAdapter. Sections keep the order in which they were added. Each position method
 * walks them in that order, subtracting each section's size (its row count plus one header) until
 * the position falls inside a section. View type 0 is reserved for headers, and each section's
 * types are shifted past those of the sections before it.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import games.tv.magazine.R;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SearchResultAdapter extends BaseAdapter
{
  private ArrayAdapter headerAdapter;
  private Map sections;

  public SearchResultAdapter(Context context)
  {
    this.sections = new LinkedHashMap();
    this.headerAdapter = new ArrayAdapter(context, R.layout.control_search_result_header_cell);
  }

  /**
   * A repeated title replaces the earlier adapter in place in the map, while headerAdapter gains
   * another entry.
   */
  public final void addSection(String title, Adapter adapter)
  {
    this.headerAdapter.add(title);
    this.sections.put(title, adapter);
  }

  /**
   * Calls refreshCells on each section, so every section added must be a ChannelListAdapter. Any
   * other Adapter fails the cast.
   */
  public final void detachSections()
  {
    Iterator iterator = this.sections.values().iterator();
    while (iterator.hasNext())
      ((ChannelListAdapter)iterator.next()).refreshCells();
  }

  // every section takes one header row plus its own rows
  @Override
  public final int getCount()
  {
    Iterator iterator = this.sections.values().iterator();
    int count = 0;
    // For example, sections of 3 rows and 0 rows give (3 + 1) + (0 + 1) = 5.
    while (iterator.hasNext())
      count = ((Adapter)iterator.next()).getCount() + 1 + count;
    return count;
  }

  @Override
  public final Object getItem(int position)
  {
    // With sections A of 3 rows and B of 2 rows, position 0 is title A, positions 1 to 3 are A's
    // items 0 to 2, position 4 is title B, and position 5 is B's item 0. Positions past the end
    // return null.
    Iterator iterator = this.sections.keySet().iterator();
    while (iterator.hasNext())
    {
      String title = (String)iterator.next();
      Adapter adapter = (Adapter)this.sections.get(title);
      int size = adapter.getCount() + 1;
      if (position == 0)
        return title;
      if (position < size)
        return adapter.getItem(position - 1);
      position -= size;
    }
    return null;
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final int getItemViewType(int position)
  {
    Iterator iterator = this.sections.keySet().iterator();
    // If A has 2 view types, A's rows take types 1 and 2 and B's rows start at 3. Positions past
    // the end get -1.
    int typeOffset = 1;
    while (iterator.hasNext())
    {
      Adapter adapter = (Adapter)this.sections.get(iterator.next());
      int size = adapter.getCount() + 1;
      if (position == 0)
        return 0;
      if (position < size)
        return adapter.getItemViewType(position - 1) + typeOffset;
      position -= size;
      typeOffset = adapter.getViewTypeCount() + typeOffset;
    }
    return -1;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    Iterator iterator = this.sections.keySet().iterator();
    // Counts the sections passed. It doubles as the header index, since headerAdapter holds the
    // titles in the order they were added.
    int section = 0;
    while (iterator.hasNext())
    {
      String title = (String)iterator.next();
      Adapter adapter = (Adapter)this.sections.get(title);
      int size = adapter.getCount() + 1;
      if (position == 0)
        return this.headerAdapter.getView(section, convertView, parent);
      if (position >= size)
      {
        position -= size;
        section++;
        continue;
      }
      // Each child view must contain the arrow and divider ids. The arrow shows on a section's
      // first row and the divider on every row but its last. For example, with 3 rows (size 4) at
      // positions 1 to 3, the arrow shows at 1 and the dividers at 1 and 2.
      View view = adapter.getView(position - 1, convertView, parent);
      View arrow = view.findViewById(R.id.search_result_header_bottom_arrow);
      View divider = view.findViewById(R.id.add_channel_cell_view_custom_divder);
      if (position == 1)
        arrow.setVisibility(View.VISIBLE);
      else
        arrow.setVisibility(View.INVISIBLE);
      if (position < size - 1)
        divider.setVisibility(View.VISIBLE);
      else
        divider.setVisibility(View.INVISIBLE);
      return view;
    }
    return null;
  }

  @Override
  public final int getViewTypeCount()
  {
    Iterator iterator = this.sections.values().iterator();
    int count = 1;
    while (iterator.hasNext())
      count = ((Adapter)iterator.next()).getViewTypeCount() + count;
    return count;
  }

  @Override
  public final boolean isEnabled(int position)
  {
    // Headers are the only rows of type 0, since child types are offset by at least 1. Positions
    // past the end get -1 and count as enabled.
    return getItemViewType(position) != 0;
  }
}
