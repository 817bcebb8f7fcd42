package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.app.vodioapp.ui.listener.SelectTopicListener;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the topic picker: each page is a grid of up to SelectTopicAdapter.getItemLimit() topic
 * items, in the set number of columns. The pages are cut when first asked for, so the item limit
 * and the item width must be set before the pager gets this adapter.
 */
public final class TopicPagerAdapter extends PagerAdapter
{
  private Context context;
  private List items;
  private SelectTopicListener listener;
  private int columns;
  private int itemWidth;
  private List pages;

  public TopicPagerAdapter(Context context)
  {
    this.context = context;
  }

  private List getPages()
  {
    if (this.pages == null)
    {
      this.pages = new ArrayList();
      int limit = SelectTopicAdapter.getItemLimit();
      for (int start = 0; this.items != null && start < this.items.size(); start += limit)
      {
        SelectTopicAdapter page = new SelectTopicAdapter(this.context);
        page.setItems(new ArrayList(this.items.subList(start, Math.min(start + limit, this.items.size()))));
        page.setListener(this.listener);
        page.setItemSize(this.itemWidth);
        this.pages.add(page);
      }
    }
    return this.pages;
  }

  /**
   * The adapter of page index, or null when there is no such page.
   */
  public final SelectTopicAdapter getPageAt(int index)
  {
    if (index < 0 || index >= getPages().size())
      return null;
    return (SelectTopicAdapter)getPages().get(index);
  }

  @Override
  public final int getCount()
  {
    return getPages().size();
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    GridView grid = (GridView)LayoutInflater.from(this.context).inflate(R.layout.control_select_topic_page, container, false);
    grid.setNumColumns(this.columns);
    grid.setColumnWidth(this.itemWidth);
    grid.setAdapter(getPageAt(position));
    container.addView(grid);
    return grid;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View)object);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  public final void setColumns(int columns)
  {
    this.columns = columns;
  }

  /**
   * The side of an item in px.
   */
  public final void setItemWidth(int itemWidth)
  {
    this.itemWidth = itemWidth;
  }

  public final void setItems(List items)
  {
    this.items = items;
    this.pages = null;
  }

  public final void setListener(SelectTopicListener listener)
  {
    this.listener = listener;
  }
}
