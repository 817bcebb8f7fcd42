package com.app.model;

import com.app.data.AppConfig;
import com.app.data.UserInfo;

/**
 * The app's settings: the user's preferences, and whether videos that play in a web page use the web
 * player.
 */
public class Configuration
{
    private final boolean webPlayerEnabled;

    public Configuration(final boolean webPlayerEnabled)
    {
        this.webPlayerEnabled = webPlayerEnabled;
    }

    /** The user of the account in use. */
    public UserInfo getUserInfo()
    {
        return AppConfig.getAccount().getUserInfo();
    }

    public boolean isWebPlayerEnabled()
    {
        return webPlayerEnabled;
    }
}
