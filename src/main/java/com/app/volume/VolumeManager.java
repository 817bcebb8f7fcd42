package com.app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media volume on a 0..99 scale: read it, set it, and hear when it changes (the
 * system settings change with it).
 */
public final class VolumeManager
{
    private static final int SCALE = 99;
    private final AudioManager audioManager;
    private final Context context;
    private final List<VolumeChangeListener> listeners = new ArrayList<VolumeChangeListener>();
    private ContentObserver observer;
    private int lastVolume;

    /** @throws UnsupportedOperationException when the device's volume can't be changed */
    public VolumeManager(final Context context)
    {
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null || Build.VERSION.SDK_INT >= 21 && audioManager.isVolumeFixed()) {
            throw new UnsupportedOperationException("The media volume can't be changed on this device");
        }
        this.lastVolume = getVolume();
    }

    /** The media volume, 0..99. */
    public int getVolume()
    {
        final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max == 0 ? 0 : Math.round(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * (float) SCALE / max);
    }

    /** Sets the media volume, 0..99, to the device's nearest step. */
    public void setVolume(final int volume)
    {
        final int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        final int clamped = Math.max(0, Math.min(SCALE, volume));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(clamped * (float) max / SCALE), 0);
        changed();
    }

    /** The listener is told of every later change of the volume. */
    public void addListener(final VolumeChangeListener listener)
    {
        listeners.add(listener);
        if (observer == null) {
            observer = new ContentObserver(new Handler(Looper.getMainLooper()))
            {
                @Override
                public void onChange(final boolean selfChange)
                {
                    changed();
                }
            };
            context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
        }
    }

    private void changed()
    {
        final int volume = getVolume();
        if (volume != lastVolume) {
            lastVolume = volume;
            for (final VolumeChangeListener listener : new ArrayList<VolumeChangeListener>(listeners)) {
                listener.onVolumeChanged(volume);
            }
        }
    }
}
