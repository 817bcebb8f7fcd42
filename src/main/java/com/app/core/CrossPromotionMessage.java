/*
 * Reads a cross-promotion message's fields from its JSON object on each call. The picture goes
 * through ApiClient.loadImage, so a relative imageUrl is resolved against the server and the
 * callback is answered on the main thread.
 */
package com.app.core;

import com.app.common.ThumbnailCallback;
import com.app.data.AppConfig;
import com.app.data.ContentItem;

import org.json.JSONObject;

/**
 * A message that offers another app: its store id, description and picture.
 */
public class CrossPromotionMessage extends ContentItem
{
    public CrossPromotionMessage(final JSONObject json)
    {
        super(json);
    }

    public String getAppId()
    {
        return json.optString("appId");
    }

    public String getDescription()
    {
        return json.optString("description");
    }

    public void loadImage(final ThumbnailCallback callback)
    {
        AppConfig.getInstance().getApiClient().loadImage(json.optString("imageUrl"), callback);
    }
}
