package com.app.data;

import com.app.core.CrossPromotionMessage;
import com.app.core.NewChannelsMessage;
import com.app.model.VideoPost;

import java.util.Date;

import org.json.JSONObject;

/**
 * One message in the user's feed. Its type is 1 trending video, 2 new channels, 3 new version,
 * 4 cross promotion or 9999999 welcome.
 */
public class ContentItem
{
    protected final JSONObject json;

    protected ContentItem(final JSONObject json)
    {
        this.json = json;
    }

    static ContentItem from(final JSONObject json)
    {
        switch (json.optInt("type")) {
            case 2:
                return new NewChannelsMessage(json);
            case 4:
                return new CrossPromotionMessage(json);
            default:
                return new ContentItem(json);
        }
    }

    public String getId()
    {
        return json.optString("id");
    }

    public int getType()
    {
        return json.optInt("type");
    }

    /** Whether the user has seen the message. */
    public boolean isRead()
    {
        return json.optBoolean("read");
    }

    public String getText()
    {
        return json.optString("text");
    }

    /** The headline: the video's title for a trending video, else the text. */
    public CharSequence getHeadline()
    {
        final JSONObject video = json.optJSONObject("video");
        return video != null ? video.optString("title") : getText();
    }

    /** The second headline: the text under a video's title, else nothing. */
    public CharSequence getSecondHeadline()
    {
        return json.optJSONObject("video") != null ? getText() : "";
    }

    /** When the message was posted. */
    public Date getDate()
    {
        return new Date(json.optLong("date"));
    }

    /** The video of a trending-video message, or null. */
    public ActivityEvent getVideo()
    {
        return json.optJSONObject("video") != null ? new ActivityEvent(json.optJSONObject("video")) : null;
    }

    /** The post of a trending-video message, or null. */
    public VideoPost getVideoPost()
    {
        return json.optJSONObject("video") != null ? new VideoPost(json.optJSONObject("video")) : null;
    }

    /** The store id of a new-version message. */
    public String getMarketId()
    {
        return json.optString("marketId");
    }
}
