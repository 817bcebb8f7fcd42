package com.app.model;

import android.content.Context;

import games.tv.magazine.R;

import org.json.JSONObject;

/**
 * A social account linked to the user's account: its service, the name on it and its picture.
 */
public class Account
{
    private final AccountType type;
    private final String name;
    private final String imageUrl;

    public Account(final JSONObject json)
    {
        this.type = AccountType.fromKey(json.optString("type"));
        this.name = json.optString("name");
        this.imageUrl = json.optString("imageUrl", null);
    }

    public AccountType getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    /** The service's name as the user reads it. */
    public static String getDisplayName(final AccountType type, final Context context)
    {
        switch (type) {
            case ACCOUNT_TYPE_FACEBOOK:
                return context.getString(R.string.account_facebook);
            case ACCOUNT_TYPE_TWITTER:
                return context.getString(R.string.account_twitter);
            case ACCOUNT_TYPE_GPLUS:
                return context.getString(R.string.account_gplus);
            default:
                return context.getString(R.string.account_youtube);
        }
    }
}
