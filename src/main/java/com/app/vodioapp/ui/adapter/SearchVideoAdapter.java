/*
 * Feeds a list with a channel's videos, each row showing the video's title and its length in
 * minutes and seconds; the count and the items come straight from the channel, so the list follows
 * whatever the channel holds.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.data.ActivityEvent;
import com.app.vodioapp.ui.channel.Channel;

import games.tv.magazine.R;

/**
 * The videos a search found, one row each in the search results: the title and the length.
 */
public final class SearchVideoAdapter extends BaseAdapter
{
  private Context context;
  private Channel channel;

  public SearchVideoAdapter(Context context, Channel channel)
  {
    this.context = context;
    this.channel = channel;
  }

  @Override
  public final int getCount()
  {
    return this.channel.getItemCount();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.channel.getItem(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // A recycled row is reused and only its two texts are set again; a new row is inflated without
    // a parent.
    View view = convertView;
    if (view == null)
      view = LayoutInflater.from(this.context).inflate(R.layout.control_search_result_video_cell, null);
    // The length is split into whole minutes and a two-digit remainder: 125 gives 2:05, and 59
    // gives 0:59.
    ActivityEvent video = this.channel.getItem(position).getVideo();
    ((TextView)view.findViewById(R.id.search_result_video_title)).setText(video.getTitle());
    ((TextView)view.findViewById(R.id.search_result_video_duration)).setText(String.format("%d:%02d", video.getDuration() / 60, video.getDuration() % 60));
    return view;
  }
}
