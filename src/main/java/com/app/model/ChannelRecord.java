/*
 * Reads one channel from a backend JSON object in the constructor and serves its fields through
 * getters. The key and title implement ChannelInfo, so a channel can be one row of a list.
 */
package com.app.model;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * A channel as the backend describes it.
 */
public class ChannelRecord implements ChannelInfo
{
    private final int id;
    private final String key;
    private final String title;
    private final String description;
    private final int color;
    private final String imageUrl;
    private final int type;
    private final int sourceType;
    private final String popularity;
    private final int videoCount;
    private boolean subscribed;

    public ChannelRecord(final JSONObject json)
    {
        // Missing numbers and flags read as 0 and false, and missing strings as an empty string,
        // so an object with only some fields still builds.
        this.id = json.optInt("id");
        this.key = json.optString("key");
        this.title = json.optString("title");
        this.description = json.optString("description");
        // A missing colour falls back to dark grey #333333. A colour string that Color.parseColor
        // cannot read throws IllegalArgumentException out of the constructor.
        this.color = Color.parseColor(json.optString("color", "#333333"));
        // Unlike the other strings, a missing image URL reads as null, not as an empty string.
        this.imageUrl = json.optString("imageUrl", null);
        this.type = json.optInt("type");
        this.sourceType = json.optInt("sourceType");
        this.popularity = json.optString("popularity");
        this.videoCount = json.optInt("videoCount");
        this.subscribed = json.optBoolean("subscribed");
    }

    public int getId()
    {
        return id;
    }

    @Override
    public String getKey()
    {
        return key;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    public int getColor()
    {
        return color;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    /** 0 a catalogue channel, 1 one of the user's activity channels, 2 a linked account's channel. */
    public int getType()
    {
        return type;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    public String getPopularity()
    {
        return popularity;
    }

    public int getVideoCount()
    {
        return videoCount;
    }

    public boolean isSubscribed()
    {
        return subscribed;
    }
}
