package com.app.core;

import com.app.data.ContentItem;

import org.json.JSONObject;

/**
 * A message about new channels: the key of the bundle that holds them.
 */
public class NewChannelsMessage extends ContentItem
{
    public NewChannelsMessage(final JSONObject json)
    {
        super(json);
    }

    public String getBundle()
    {
        return json.optString("bundle");
    }
}
