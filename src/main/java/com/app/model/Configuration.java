package com.app.model;

import com.app.data.UserInfo;

/**
 * The app's settings: the user's preferences, and whether videos that play in a web page use the web
 * player.
 */
public class Configuration
{
    private final UserInfo userInfo;
    private final boolean webPlayerEnabled;

    public Configuration(final UserInfo userInfo, final boolean webPlayerEnabled)
    {
        this.userInfo = userInfo;
        this.webPlayerEnabled = webPlayerEnabled;
    }

    public UserInfo getUserInfo()
    {
        return userInfo;
    }

    public boolean isWebPlayerEnabled()
    {
        return webPlayerEnabled;
    }
}
