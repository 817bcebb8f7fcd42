package com.app.vodioapp.ui.channel;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.vodioapp.ui.listener.ChannelLoadListener;

/**
 * Remembers, across starts, which tutorials the user has seen, so each shows once. Tutorials are
 * known by keys ("10" browse channels, "20" browse videos, "30" rotate).
 */
public class TutorialTracker
{
    private static final String[] KEYS = {"10", "20", "30"};
    private final SharedPreferences prefs;
    private ChannelLoadListener listener;

    public TutorialTracker(final Context context)
    {
        this.prefs = context.getSharedPreferences("tutorials", Context.MODE_PRIVATE);
    }

    /** Told when the tutorials are to be shown again. */
    public void setListener(final ChannelLoadListener listener)
    {
        this.listener = listener;
    }

    public boolean shouldShow(final String key)
    {
        return !prefs.getBoolean(key, false);
    }

    public void markShown(final String key)
    {
        prefs.edit().putBoolean(key, true).apply();
    }

    /** The user skipped the tutorials: none shows again. */
    public void markCompleted()
    {
        final SharedPreferences.Editor editor = prefs.edit();
        for (final String key : KEYS) {
            editor.putBoolean(key, true);
        }
        editor.apply();
    }

    /** Shows every tutorial again, starting with the one for the screen at hand. */
    public void reset()
    {
        prefs.edit().clear().apply();
        if (listener != null) {
            listener.onChannelLoadingRemoved();
        }
    }
}
