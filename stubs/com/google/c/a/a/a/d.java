package com.google.c.a.a.a;

/**
 * Stand-in for the Chromecast companion library's consumer type (obfuscated name): the callbacks
 * the cast manager gives when a cast session connects or ends.
 */
public abstract class d
{
    public void onConnected()
    {
    }

    public void onDisconnected()
    {
    }
}
