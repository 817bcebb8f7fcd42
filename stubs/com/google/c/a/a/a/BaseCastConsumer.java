package com.google.c.a.a.a;

/**
 * Stand-in for the Chromecast companion library's consumer base (obfuscated package): the callbacks
 * the cast manager gives when a cast session connects or ends.
 */
public abstract class BaseCastConsumer
{
    public void onConnected()
    {
    }

    public void onDisconnected()
    {
    }
}
