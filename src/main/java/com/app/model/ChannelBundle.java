/*
 * Builds a bundle in one of two ways. From catalogue JSON, each item of its channels array becomes
 * a ChannelRecord. Directly, for the personal bundle, it is filled with AccountEntry objects. The
 * channels list is raw, so the class of its elements follows the constructor used, not only the
 * type: JSON of type 2 is also personal but holds ChannelRecords. getChannels answers the internal
 * list itself, so a caller's changes show in the bundle.
 */
package com.app.model;

import android.graphics.Color;

import com.app.common.ThumbnailCallback;
import com.app.data.AccountEntry;
import com.app.data.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A named group of channels on the add-channel screen. The personal bundle lists the linked-account
 * entries instead of channels.
 */
public class ChannelBundle
{
    private final String key;
    private final String name;
    private final BundleType type;
    private final int topicType;
    private final int color;
    private final String imageUrl;
    private final List channels = new ArrayList();

    public ChannelBundle(final JSONObject json)
    {
        this.key = json.optString("key");
        this.name = json.optString("name");
        // Type 1 maps to the user's own channels and 2 to personal; any other value, or an absent
        // one, maps to normal.
        this.type = BundleType.fromValue(json.optInt("type"));
        this.topicType = json.optInt("topicType");
        // An absent color falls back to dark grey. Color.parseColor throws
        // IllegalArgumentException on text it cannot parse, which fails the whole constructor.
        this.color = Color.parseColor(json.optString("color", "#333333"));
        this.imageUrl = json.optString("imageUrl", null);
        final JSONArray items = json.optJSONArray("channels");
        // The null check lets JSON without a channels array build a bundle with an empty list.
        for (int n = 0; items != null && n < items.length(); n++) {
            channels.add(new ChannelRecord(items.optJSONObject(n)));
        }
    }

    /** The personal bundle: one entry per service the user can link. */
    public ChannelBundle(final String key, final String name, final int topicType, final List<AccountEntry> entries)
    {
        this.key = key;
        this.name = name;
        this.type = BundleType.BUNDLE_TYPE_PERSONAL;
        this.topicType = topicType;
        this.color = Color.DKGRAY;
        this.imageUrl = null;
        this.channels.addAll(entries);
    }

    public String getKey()
    {
        return key;
    }

    public String getName()
    {
        return name;
    }

    public BundleType getType()
    {
        return type;
    }

    public int getTopicType()
    {
        return topicType;
    }

    public int getColor()
    {
        return color;
    }

    public List getChannels()
    {
        return channels;
    }

    /** Starts loading the bundle's picture; false when it has none. */
    public boolean loadImage(final ThumbnailCallback callback)
    {
        // Unlike the other strings, imageUrl defaults to null when absent. A bundle made by the
        // personal constructor has none, so this answers false for it.
        if (imageUrl == null) {
            return false;
        }
        AppConfig.getInstance().getApiClient().loadImage(imageUrl, callback);
        return true;
    }
}
