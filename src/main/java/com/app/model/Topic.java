package com.app.model;

import com.app.common.ThumbnailCallback;
import com.app.data.AppConfig;

import org.json.JSONObject;

/**
 * A topic the user can follow; the channels of the picked topics make up a new account's list.
 */
public class Topic
{
    private final String id;
    private final String title;
    private final int type;

    public Topic(final JSONObject json)
    {
        this.id = json.optString("id");
        this.title = json.optString("title");
        this.type = json.optInt("type");
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    /** A TopicType value. */
    public int getType()
    {
        return type;
    }

    public void loadIcon(final ThumbnailCallback callback)
    {
        AppConfig.getInstance().getApiClient().loadImage("image/" + id + ".png", callback);
    }
}
