package com.app.vodioapp.ui.channel;

import com.app.common.Callback;
import com.app.data.ActivityEvent;
import com.app.data.AppConfig;
import com.app.data.SearchSuggestionItem;
import com.app.model.ChannelInfo;
import com.app.model.ChannelRecord;
import com.app.model.VideoPost;
import com.app.vodioapp.ui.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The search screen's requests to the backend: suggestions for what the user types, and the
 * channels and videos that match a query. The videos of the last search are a channel of their
 * own (key "search"), so the video screen can play them.
 */
public class ChannelRepository
{
    private Channel results;

    public SuggestionModel getSuggestionModel(final SearchSuggestionItem item)
    {
        return new SuggestionModel(item);
    }

    /** Answers the suggestions (SearchSuggestionItem) for a query that is not empty. */
    public void loadSuggestions(final String query, final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("search/suggest", new Callback()
        {
            @Override
            public void onSuccess(final Object result)
            {
                final JSONArray items = ((JSONObject)result).optJSONArray("suggestions");
                final List suggestions = new ArrayList();
                for (int n = 0; items != null && n < items.length(); n++) {
                    suggestions.add(new SearchSuggestionItem(items.optJSONObject(n)));
                }
                callback.onSuccess(suggestions);
            }

            @Override
            public void onFailure(final Throwable error)
            {
                callback.onFailure(error);
            }
        }, "query", query);
    }

    /**
     * Searches for a query that is not empty. Answers the matching channels (ChannelRecord); the
     * matching videos become the channel getResults returns.
     */
    public void search(final String query, final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("search", new Callback()
        {
            @Override
            public void onSuccess(final Object result)
            {
                final JSONObject answer = (JSONObject)result;
                final ChannelManager channel = MainActivity.getChannelManager().createChannel(new ChannelInfo()
                {
                    @Override
                    public String getKey()
                    {
                        return "search";
                    }

                    @Override
                    public String getTitle()
                    {
                        return query;
                    }
                });
                final JSONArray videos = answer.optJSONArray("videos");
                for (int n = 0; videos != null && n < videos.length(); n++) {
                    final ChannelItem item = new ChannelItem(new VideoPost(videos.optJSONObject(n)), new ActivityEvent(videos.optJSONObject(n)), channel.context, null, n);
                    item.setSource(channel);
                    channel.items.add(item);
                }
                channel.total = channel.items.size();
                results = channel;
                final JSONArray items = answer.optJSONArray("channels");
                final List channels = new ArrayList();
                for (int n = 0; items != null && n < items.length(); n++) {
                    channels.add(new ChannelRecord(items.optJSONObject(n)));
                }
                callback.onSuccess(channels);
            }

            @Override
            public void onFailure(final Throwable error)
            {
                callback.onFailure(error);
            }
        }, "query", query);
    }

    /** The videos of the last search, or null before one has answered. */
    public Channel getResults()
    {
        return results;
    }
}
