/*
 * Shows the result of the latest search, whichever of two orders it arrives in. search() passes
 * the query to the channel repository with a SearchResultsCallback, which calls showResults or
 * showFailure. Those store the combined adapter in a field and show it at once if the list view
 * exists; otherwise onCreateView shows it once the view is inflated. The channel-row adapter gets
 * refreshCells before it is replaced and again when the view is destroyed.
 */
package com.app.vodioapp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.adapter.ChannelListAdapter;
import com.app.vodioapp.ui.adapter.SearchResultAdapter;
import com.app.vodioapp.ui.adapter.SearchVideoAdapter;
import com.app.vodioapp.ui.channel.Channel;

import games.tv.magazine.R;

import java.util.List;

/**
 * The search screen's results: the channels and the videos that match the query, each under its
 * title. A channel row adds or shows the channel (ChannelListAdapter's rows); a video row plays
 * the video.
 */
public class SearchResultsFragment extends Fragment
{
    private final Context context;
    private ListView listView;
    private TextView emptyView;
    /**
     * Outlives the view: null until results arrive and reset to null by a failure, so a recreated
     * view only shows results from a search that succeeded.
     */
    private SearchResultAdapter adapter;
    private ChannelListAdapter channelAdapter;

    public SearchResultsFragment(final Context context)
    {
        this.context = context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_search_results, container, false);
        listView = (ListView)view.findViewById(R.id.search_results_list);
        emptyView = (TextView)view.findViewById(R.id.search_results_empty);
        listView.setOnItemClickListener(new VideoResultClickListener(this));
        // Shows results that arrived while no view existed.
        if (adapter != null)
        {
            showAdapter();
        }
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Runs before the views go, the same call showResults makes before dropping the old
        // channel adapter.
        if (channelAdapter != null)
        {
            channelAdapter.refreshCells();
        }
        super.onDestroyView();
    }

    /** Searches the backend for the query; its results replace those shown. */
    public void search(final String query)
    {
        MainActivity.getChannelRepository().search(query, new SearchResultsCallback(this));
    }

    /** Lists the channels found (ChannelRecord) and the videos of the repository's results. */
    final void showResults(final List channels)
    {
        if (channelAdapter != null)
        {
            channelAdapter.refreshCells();
        }
        adapter = new SearchResultAdapter(context);
        channelAdapter = new ChannelListAdapter(context);
        channelAdapter.setChannels(channels);
        // A section is added only when it has rows; with no channels and no videos, the combined
        // adapter stays empty and showAdapter shows the no-results text.
        if (channelAdapter.getCount() > 0)
        {
            adapter.addSection(context.getString(R.string.search_results_channels), channelAdapter);
        }
        // The callback's list fills only the channel section; the videos come from the
        // repository's results channel.
        final Channel videos = MainActivity.getChannelRepository().getResults();
        if (videos.getItemCount() > 0)
        {
            adapter.addSection(context.getString(R.string.search_results_videos), new SearchVideoAdapter(context, videos));
        }
        // The list is null before onCreateView, which then shows this adapter itself.
        if (listView != null)
        {
            showAdapter();
        }
    }

    /** The search failed: the list empties and says so. */
    final void showFailure()
    {
        // Clearing it keeps a later onCreateView from showing older results.
        adapter = null;
        if (listView != null)
        {
            listView.setAdapter(null);
            emptyView.setText(R.string.search_failed);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showAdapter()
    {
        listView.setAdapter(adapter);
        emptyView.setText(R.string.search_no_results);
        // The no-results text is set every time but is visible only when the combined adapter has
        // no rows.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
