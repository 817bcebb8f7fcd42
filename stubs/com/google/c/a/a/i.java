package com.google.c.a.a;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.c.a.a.a.d;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Chromecast companion library's cast manager, which the app reaches under its
 * obfuscated name. No cast device can be had here, so no session ever connects: it keeps the
 * receiver id, the consumers and the volume, and hands the cast route selector to route buttons.
 * Media calls need a connected session and throw IllegalStateException without one.
 */
public class i
{
    private static i instance;
    private final String applicationId;
    private final Set<d> consumers = new LinkedHashSet<d>();
    private boolean discovering;
    private boolean connected;
    private double volume = 1.0;
    private String mediaUrl;
    private int mediaDuration;
    private boolean mediaPlaying;
    private int playedUntil;
    private long playingSince;

    private i(final String applicationId)
    {
        this.applicationId = applicationId;
    }

    /** The process-wide manager for the given receiver application id. */
    public static synchronized i a(final Context context, final String applicationId, final Object dataNamespace)
    {
        if (instance == null) {
            instance = new i(applicationId);
        }
        return instance;
    }

    /** Prepares the manager for use; nothing is connected yet. */
    public void n()
    {
        connected = false;
    }

    public void a(final d consumer)
    {
        consumers.add(consumer);
    }

    /** Starts looking for the receiver's routes. */
    public void m()
    {
        discovering = true;
    }

    /** Whether a cast session is connected. */
    public boolean j()
    {
        return connected;
    }

    public boolean isConnected()
    {
        return connected;
    }

    /** Sets the receiver's volume, 0..1. */
    public void a(final double volume)
    {
        this.volume = Math.max(0, Math.min(1, volume));
    }

    /** Lets the button pick among the routes that can play this receiver. */
    public void a(final MediaRouteButton button)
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
        mediaUrl = url;
        mediaDuration = duration;
        playedUntil = position;
        mediaPlaying = autoPlay;
        playingSince = System.currentTimeMillis();
    }

    public void play()
    {
        checkConnected();
        if (!mediaPlaying) {
            mediaPlaying = true;
            playingSince = System.currentTimeMillis();
        }
    }

    public void pause()
    {
        checkConnected();
        playedUntil = getCurrentMediaPosition();
        mediaPlaying = false;
    }

    /** Moves the receiver's stream to a position, in ms. */
    public void seek(final int position)
    {
        checkConnected();
        playedUntil = position;
        playingSince = System.currentTimeMillis();
    }

    /** The receiver's position in the stream, in ms. */
    public int getCurrentMediaPosition()
    {
        checkConnected();
        final long position = mediaPlaying ? playedUntil + System.currentTimeMillis() - playingSince : playedUntil;
        return (int) Math.min(position, mediaDuration);
    }

    public boolean isRemoteMediaPlaying()
    {
        checkConnected();
        return mediaPlaying && mediaUrl != null && getCurrentMediaPosition() < mediaDuration;
    }
}
