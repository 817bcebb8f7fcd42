package com.app.model;

import com.app.common.Cancelable;
import com.app.common.ThumbnailCallback;
import com.app.data.AppConfig;

import java.util.Date;

import org.json.JSONObject;

/**
 * The post that brought a video to a channel: its text, its author and the author's picture, its date and
 * the service it came from.
 */
public class VideoPost
{
    private final String key;
    private final String title;
    private final String author;
    private final Date date;
    private final int sourceType;
    private final String authorImageUrl;

    public VideoPost(final JSONObject json)
    {
        this.key = json.optString("key");
        this.title = json.optString("postTitle");
        this.author = json.optString("author");
        this.date = new Date(json.optLong("date"));
        this.sourceType = json.optInt("sourceType");
        this.authorImageUrl = json.optString("authorImageUrl");
    }

    public String getKey()
    {
        return key;
    }

    public String getTitle()
    {
        return title;
    }

    /** Who posted it. */
    public String getAuthor()
    {
        return author;
    }

    public Date getDate()
    {
        return date;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    /** Loads the author's picture; the size is the cell's, the server sends one size. */
    public Cancelable loadAuthorThumbnail(final int width, final int height, final ThumbnailCallback callback)
    {
        return AppConfig.getInstance().getApiClient().loadImage(authorImageUrl, callback);
    }
}
