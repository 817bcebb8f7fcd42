package com.google.c.a.a;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.c.a.a.a.BaseCastConsumer;

/**
 * Stand-in for the Chromecast companion library's cast manager, which the app reaches in its
 * obfuscated package. No cast device can be had here, so no session ever connects: it keeps the
 * receiver id and hands the cast route selector to route buttons. Media calls need a connected
 * session and throw IllegalStateException without one.
 */
public class CastManager
{
    private static CastManager instance;
    private final String applicationId;
    private boolean connected;

    private CastManager(final String applicationId)
    {
        this.applicationId = applicationId;
    }

    /** The process-wide manager for the given receiver application id. */
    public static synchronized CastManager initialize(final Context context, final String applicationId, final Object dataNamespace)
    {
        if (instance == null) {
            instance = new CastManager(applicationId);
        }
        return instance;
    }

    /** Prepares the manager for use; nothing is connected yet. */
    public void prepare()
    {
        connected = false;
    }

    public void addConsumer(final BaseCastConsumer consumer)
    {
    }

    /** Starts looking for the receiver's routes. */
    public void startDiscovery()
    {
    }

    /** Whether a cast session is connected. */
    public boolean isConnected()
    {
        return connected;
    }

    /** Sets the receiver's volume, 0..1. */
    public void setVolume(final double volume)
    {
    }

    /** Lets the button pick among the routes that can play this receiver. */
    public void addMediaRouterButton(final MediaRouteButton button)
    {
        button.setRouteSelector(new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast(applicationId)).build());
    }

    private void checkConnected()
    {
        if (!connected) {
            throw new IllegalStateException("No cast session");
        }
    }

    /** Loads a stream on the receiver at a position (ms), playing at once or not. */
    public void loadMedia(final String url, final int duration, final int position, final boolean autoPlay)
    {
        checkConnected();
    }

    public void play()
    {
        checkConnected();
    }

    public void pause()
    {
        checkConnected();
    }

    /** Moves the receiver's stream to a position, in ms. */
    public void seek(final int position)
    {
        checkConnected();
    }

    /** The receiver's position in the stream, in ms. */
    public int getCurrentMediaPosition()
    {
        checkConnected();
        return 0;
    }

    public boolean isRemoteMediaPlaying()
    {
        checkConnected();
        return false;
    }
}
