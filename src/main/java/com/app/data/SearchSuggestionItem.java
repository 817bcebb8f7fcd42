package com.app.data;

import org.json.JSONObject;

/**
 * One search suggestion: a channel or video title that matches what the user typed.
 */
public class SearchSuggestionItem
{
    private final String title;
    private final String kind;
    private final String imageUrl;

    public SearchSuggestionItem(final JSONObject json)
    {
        this.title = json.optString("title");
        this.kind = json.optString("kind");
        this.imageUrl = json.optString("imageUrl", null);
    }

    public String getTitle()
    {
        return title;
    }

    /** "channel" or "video". */
    public String getKind()
    {
        return kind;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }
}
