/*
 * Reads an offered app's fields once from its JSON and hands downloading its picture to the shared
 * backend client.
 */
package com.app.data;

import com.app.common.ThumbnailCallback;

import org.json.JSONObject;

/**
 * Another app offered in the "more apps" list: its name, price, store id and picture.
 */
public class CrossPromotion
{
    private final String name;
    private final String price;
    private final String marketId;
    private final String imageUrl;

    public CrossPromotion(final JSONObject json)
    {
        // An absent field reads as an empty string, not null.
        this.name = json.optString("name");
        this.price = json.optString("price");
        this.marketId = json.optString("marketId");
        this.imageUrl = json.optString("imageUrl");
    }

    public String getName()
    {
        return name;
    }

    public String getPrice()
    {
        return price;
    }

    public String getMarketId()
    {
        return marketId;
    }

    public void loadImage(final ThumbnailCallback callback)
    {
        // AppConfig.load must have run in this process first, since getInstance answers null until
        // then.
        AppConfig.getInstance().getApiClient().loadImage(imageUrl, callback);
    }
}
