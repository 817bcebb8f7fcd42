/*
 * Drives the cast device through VodioApplication's cast manager and turns its answers into
 * PlayerCallback events. prepare loads the media and sets ready; resume starts playback and a
 * once-a-second progress poll posted on this view; pause stops both. The ready and playing flags
 * gate every command, so resume, pause or seekTo before a successful prepare does nothing. Any
 * IllegalStateException from a cast call goes through failed, which clears both flags, stops the
 * poll and reports ERROR_CAST_FAILED to each listener.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.data.ActivityEvent;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.vodioapp.ui.listener.PlayerCallback;
import com.app.vodioapp.ui.listener.PlayerControl;
import com.reporting.log.Logger;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a video's MP4 stream on the connected cast device; this view only says so. The device's
 * position is read every second while it plays. A cast call that fails reports an error, on which
 * the composite player goes back to playing here.
 */
public class CastVideoPlayer extends RelativeLayout implements PlayerControl
{
    /** The error reported when the cast device can't be reached. */
    static final int ERROR_CAST_FAILED = 1;
    /**
     * addListener keeps this list free of duplicates; events are always sent to a copy of it.
     */
    private final List<PlayerCallback> callbacks = new ArrayList<PlayerCallback>();
    private boolean ready;
    private boolean playing;
    /**
     * Milliseconds, set in prepare from the source's seconds: a 90 s video gives 90000.
     */
    private int duration;
    private final Runnable progressTask = new Runnable()
    {
        @Override
        public void run()
        {
            if (playing) {
                try {
                    final com.google.c.a.a.CastManager cast = VodioApplication.getCastContext();
                    // A fraction of the video: at 30000 ms of 120000 ms this is 0.25. A zero
                    // duration gives 0 instead of dividing by zero.
                    final float position = duration > 0 ? (float) cast.getCurrentMediaPosition() / duration : 0;
                    for (final PlayerCallback callback : callbacks()) {
                        callback.updateProgress(position);
                    }
                    // Completion needs both the device stopped and the end reached; a device
                    // stopped short of the end keeps being polled.
                    if (!cast.isRemoteMediaPlaying() && position >= 1) {
                        playing = false;
                        for (final PlayerCallback callback : callbacks()) {
                            callback.onCompletion();
                        }
                        // Returns without reposting, so the poll ends here.
                        return;
                    }
                }
                catch (IllegalStateException e) {
                    failed(e);
                    return;
                }
                // The poll reposts itself only while playing; pause, reset and failed also remove
                // any pending run.
                postDelayed(this, 1000);
            }
        }
    };

    public CastVideoPlayer(final Context context)
    {
        super(context);
    }

    public CastVideoPlayer(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CastVideoPlayer(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private List<PlayerCallback> callbacks()
    {
        // A copy, so a callback may add or remove listeners while events are being sent without
        // breaking the loop.
        return new ArrayList<PlayerCallback>(callbacks);
    }

    private void failed(final Exception e)
    {
        Logger.log(e);
        ready = false;
        playing = false;
        removeCallbacks(progressTask);
        for (final PlayerCallback callback : callbacks()) {
            callback.onError(ERROR_CAST_FAILED);
        }
    }

    @Override
    public final boolean prepare(final ActivityEvent source)
    {
        // Stops the previous video's poll and clears the flags before the new load.
        reset();
        duration = source.getDuration() * 1000;
        ((TextView) findViewById(R.id.cast_video_player_title)).setText(source.getTitle());
        try {
            // The start position goes from seconds to milliseconds, e.g. 12.5 becomes 12500.
            VodioApplication.getCastContext().loadMedia(source.getMediaUrl(), duration, (int) (source.getPosition() * 1000), false);
        }
        catch (IllegalStateException e) {
            failed(e);
            return false;
        }
        // ready is set only after the load call returned; the size is reported as 0 by 0 because
        // the picture is on the device.
        ready = true;
        for (final PlayerCallback callback : callbacks()) {
            callback.onVideoPrepared(0, 0, duration);
        }
        return true;
    }

    @Override
    public final void reset()
    {
        // Tells the device to pause before the flags are cleared, since pause acts only while
        // ready and playing.
        if (playing) {
            pause();
        }
        removeCallbacks(progressTask);
        ready = false;
        playing = false;
    }

    @Override
    public final void resume()
    {
        if (ready && !playing) {
            try {
                VodioApplication.getCastContext().play();
            }
            catch (IllegalStateException e) {
                failed(e);
                return;
            }
            playing = true;
            for (final PlayerCallback callback : callbacks()) {
                callback.setPlayingState();
            }
            post(progressTask);
        }
    }

    @Override
    public final void pause()
    {
        if (ready && playing) {
            try {
                VodioApplication.getCastContext().pause();
            }
            catch (IllegalStateException e) {
                failed(e);
                return;
            }
            playing = false;
            removeCallbacks(progressTask);
            for (final PlayerCallback callback : callbacks()) {
                callback.showPaused();
            }
        }
    }

    @Override
    public final void seekTo(final float position, final boolean dragging)
    {
        if (ready && !dragging) {
            try {
                // While dragging nothing is sent, so only the release seeks. A position of 0.5 of
                // 90000 ms seeks to 45000.
                VodioApplication.getCastContext().seek((int) (position * duration));
            }
            catch (IllegalStateException e) {
                // No return is needed here; failed has already reset the state.
                failed(e);
            }
        }
    }

    /** The cast device plays the one MP4 stream a video has. */
    @Override
    public final void setHd(final boolean hd)
    {
    }

    /** This view fills its place; the picture is on the cast device. */
    @Override
    public final boolean setSize(final int width, final int height)
    {
        return false;
    }

    @Override
    public final boolean addListener(final PlayerCallback callback)
    {
        // A callback already present is not added again, and false is returned, so it never
        // receives an event twice.
        return !callbacks.contains(callback) && callbacks.add(callback);
    }

    @Override
    public final boolean removeListener(final PlayerCallback callback)
    {
        return callbacks.remove(callback);
    }

    @Override
    public final boolean isReady()
    {
        return ready;
    }

    @Override
    public final boolean isPlaying()
    {
        return playing;
    }

    @Override
    public final boolean isBuffering()
    {
        return false;
    }

    @Override
    public final boolean isRemote()
    {
        return true;
    }

    @Override
    public final int getDuration()
    {
        return duration;
    }

    @Override
    public final int getVideoWidth()
    {
        return 0;
    }

    @Override
    public final int getVideoHeight()
    {
        return 0;
    }
}
