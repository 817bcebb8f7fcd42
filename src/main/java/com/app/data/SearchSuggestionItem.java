package com.app.data;

import org.json.JSONObject;

/**
 * One search suggestion: a channel or video title that matches what the user typed.
 */
public class SearchSuggestionItem
{
    private final String title;
    private final String imageUrl;

    public SearchSuggestionItem(final JSONObject json)
    {
        this.title = json.optString("title");
        this.imageUrl = json.optString("imageUrl", null);
    }

    public String getTitle()
    {
        return title;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }
}
