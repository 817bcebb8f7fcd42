package com.app.data;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.app.common.Callback;
import com.app.common.Cancelable;
import com.app.common.ThumbnailCallback;
import com.app.model.ActivityType;
import com.app.model.ContentFlag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A video as the backend describes it: what it is, where it plays, and the user's activity on it
 * (thumbs up or down, watch later, watched, shared), which observers follow.
 */
public class ActivityEvent
{
    private final String key;
    private final int channelId;
    private final String title;
    private final int duration;
    private final String imageUrl;
    private final String mediaUrl;
    private final String webUrl;
    private final int contentType;
    private final int sourceType;
    private final int ribbon;
    private int flags;
    private float position;
    /** Activity requests on their way to the backend. */
    int requests;
    private final List<ContentFlag> observers = new ArrayList<ContentFlag>();
    /** The thumbnail loaded ahead by preload, until dropPreload. */
    private Bitmap preloaded;
    private boolean preloading;

    public ActivityEvent(final JSONObject json)
    {
        this.key = json.optString("key");
        this.channelId = json.optInt("channel");
        this.title = json.optString("title");
        this.duration = json.optInt("duration");
        this.imageUrl = json.optString("imageUrl");
        this.mediaUrl = json.optString("mediaUrl");
        this.webUrl = json.optString("webUrl");
        this.contentType = json.optInt("contentType");
        this.sourceType = json.optInt("sourceType");
        this.ribbon = json.optInt("ribbon");
        this.flags = json.optInt("flags");
        this.position = (float)json.optDouble("position", 0);
    }

    public String getKey()
    {
        return key;
    }

    /** The id of the catalogue channel the video belongs to. */
    public int getChannelId()
    {
        return channelId;
    }

    public String getTitle()
    {
        return title;
    }

    /** In seconds. */
    public int getDuration()
    {
        return duration;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    /** The MP4 stream. */
    public String getMediaUrl()
    {
        return mediaUrl;
    }

    /** The web page the video plays in, and the link that is shared. */
    public String getWebUrl()
    {
        return webUrl;
    }

    /** 4 when the video plays in a web page. */
    public int getContentType()
    {
        return contentType;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    /** 1 trending, 2 popular, 4 promoted, otherwise none. */
    public int getRibbonType()
    {
        return ribbon;
    }

    /** The ActivityType bits the user has set on this video. */
    public int getActivityFlags()
    {
        return flags;
    }

    /** The saved playback position, in seconds. */
    public float getPosition()
    {
        return position;
    }

    void setPosition(final float position)
    {
        this.position = position;
    }

    /** Answers a preloaded thumbnail at once (on the main thread), otherwise loads it. */
    public Cancelable loadThumbnail(final ThumbnailCallback callback)
    {
        if (preloaded != null) {
            return new Preloaded(preloaded, callback);
        }
        return AppConfig.getInstance().getApiClient().loadImage(imageUrl, callback);
    }

    /** Loads the thumbnail ahead, so a screen that switches to this video has it at once. */
    public void preload()
    {
        if (preloaded != null || preloading) {
            return;
        }
        preloading = true;
        AppConfig.getInstance().getApiClient().loadImage(imageUrl, new Callback()
        {
            @Override
            public void onSuccess(final Object bitmap)
            {
                preloading = false;
                preloaded = (Bitmap)bitmap;
            }

            @Override
            public void onFailure(final Throwable error)
            {
                preloading = false;
            }
        });
    }

    /** Lets the preloaded thumbnail go. */
    public void dropPreload()
    {
        preloaded = null;
    }

    /** A preloaded thumbnail handed to its callback on the main thread, unless cancelled first. */
    private static final class Preloaded implements Runnable, Cancelable
    {
        private final Bitmap bitmap;
        private final ThumbnailCallback callback;
        private boolean cancelled;

        Preloaded(final Bitmap bitmap, final ThumbnailCallback callback)
        {
            this.bitmap = bitmap;
            this.callback = callback;
            new Handler(Looper.getMainLooper()).post(this);
        }

        @Override
        public void run()
        {
            if (cancelled) {
                callback.onCancel();
            }
            else {
                callback.onSuccess(bitmap);
            }
        }

        @Override
        public void cancel()
        {
            cancelled = true;
        }
    }

    /** Sets or clears one activity and tells the observers when that changes the flags. */
    void setActivity(final ActivityType type, final boolean on)
    {
        final int changed = on ? flags | type.getBit() : flags & ~type.getBit();
        if (changed != flags) {
            flags = changed;
            for (final ContentFlag observer : new ArrayList<ContentFlag>(observers)) {
                observer.onActivityChanged(this, type, on);
            }
        }
    }

    /** Starts telling observer about activity changes; false if it was already told. */
    public boolean addObserver(final ContentFlag observer)
    {
        if (observers.contains(observer)) {
            return false;
        }
        return observers.add(observer);
    }

    /** Stops telling observer about activity changes; false if it was not being told. */
    public boolean removeObserver(final ContentFlag observer)
    {
        return observers.remove(observer);
    }
}
