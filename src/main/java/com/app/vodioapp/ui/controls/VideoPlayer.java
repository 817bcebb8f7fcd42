/*
 * Wraps one platform MediaPlayer per prepare call behind the player-control interface, drawing on
 * this view's surface. prepare releases any earlier player, builds a new one with this view as
 * every listener and prepares it asynchronously. onPrepared marks it ready and announces its size
 * and duration; resume then starts it and posts a progress task that repeats every 500 ms until
 * pause, completion, error or reset. The surface comes and goes on its own: surfaceReady records
 * whether it exists, and prepare and surfaceCreated each attach it to the current player. The
 * prepared, playing and buffering flags mirror the player and are all cleared by reset.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.app.data.ActivityEvent;
import com.app.vodioapp.ui.listener.PlayerCallback;
import com.app.vodioapp.ui.listener.PlayerControl;
import com.reporting.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a video's MP4 stream with the platform MediaPlayer on this surface. It prepares when
 * asked and starts when resumed; its events go to the callbacks on the main thread, the position
 * every half second while it plays.
 */
public class VideoPlayer extends SurfaceView implements PlayerControl, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener
{
    /**
     * Holds each listener at most once, in the order added; loops go through the copy from
     * callbacks().
     */
    private final List<PlayerCallback> callbacks = new ArrayList<PlayerCallback>();
    /**
     * Null until prepare and again after reset or an error; outside reset and the surface
     * callbacks, every use is guarded by prepared or a null check.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Lets a player built before the surface exists be given its display later, in surfaceCreated.
     */
    private boolean surfaceReady;
    /**
     * Set by onPrepared and cleared by reset; start, seek and duration calls wait for it.
     */
    private boolean prepared;
    private boolean playing;
    private boolean buffering;
    /**
     * The last reported frame size, 0 by 0 until prepared; onPrepared and onVideoSizeChanged
     * update it.
     */
    private int videoWidth;
    private int videoHeight;
    /** True while the ready video is announced; a pause asked then keeps it from starting. */
    private boolean announcing;
    /**
     * Set by a pause that comes during the announcement, so a resume within the same announcement
     * is ignored; each new announcement clears it.
     */
    private boolean held;
    /**
     * Sends the position as a fraction of the duration, e.g. 30 000 ms of 120 000 ms gives 0.25,
     * and reposts itself every 500 ms; it stops once playing is false or the player is gone.
     */
    private final Runnable progressTask = new Runnable()
    {
        @Override
        public void run()
        {
            if (playing && mediaPlayer != null) {
                final int duration = mediaPlayer.getDuration();
                // An unknown duration (0 or less) would divide by zero, so no progress is sent,
                // though the task keeps polling.
                if (duration > 0) {
                    final float position = (float) mediaPlayer.getCurrentPosition() / duration;
                    for (final PlayerCallback callback : callbacks()) {
                        callback.updateProgress(position);
                    }
                }
                postDelayed(this, 500);
            }
        }
    };

    public VideoPlayer(final Context context)
    {
        super(context);
        // Every constructor registers for the surface's lifecycle so surfaceReady follows it.
        getHolder().addCallback(this);
    }

    public VideoPlayer(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public VideoPlayer(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    /**
     * A snapshot, so a callback that adds or removes a listener does not upset the loop in
     * progress.
     */
    private List<PlayerCallback> callbacks()
    {
        return new ArrayList<PlayerCallback>(callbacks);
    }

    @Override
    public final boolean prepare(final ActivityEvent source)
    {
        // Releases any earlier player and stops its progress task, so at most one MediaPlayer is
        // alive per view.
        reset();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Keeps the screen on only while the video actually plays.
        mediaPlayer.setScreenOnWhilePlaying(true);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(source.getMediaUrl()));
            // Without a surface the player prepares without a display; surfaceCreated attaches one
            // when it arrives.
            if (surfaceReady) {
                mediaPlayer.setDisplay(getHolder());
            }
            // Preparation ends later, in onPrepared or onError.
            mediaPlayer.prepareAsync();
        }
        catch (Exception e) {
            // A bad URL or unreadable source: the half-built player is released, the callbacks get
            // MEDIA_ERROR_UNKNOWN, and false tells the caller nothing is loading.
            Logger.log(e);
            reset();
            for (final PlayerCallback callback : callbacks()) {
                callback.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
            return false;
        }
        // Stays buffering until onPrepared clears it.
        buffering = true;
        for (final PlayerCallback callback : callbacks()) {
            callback.onBuffering();
        }
        return true;
    }

    @Override
    public final void reset()
    {
        removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playing = false;
        buffering = false;
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public final void resume()
    {
        // Starts only a prepared, paused player, and not when a pause was asked during the current
        // announcement; a second resume while playing does nothing.
        if (prepared && !playing && !(announcing && held)) {
            mediaPlayer.start();
            playing = true;
            for (final PlayerCallback callback : callbacks()) {
                callback.setPlayingState();
            }
            // Removing before posting keeps a single progress loop running.
            removeCallbacks(progressTask);
            post(progressTask);
        }
    }

    @Override
    public final void pause()
    {
        // Records whether this pause came inside onPrepared's announcement; a pause outside it
        // clears the hold.
        held = announcing;
        if (prepared && playing) {
            mediaPlayer.pause();
            playing = false;
            removeCallbacks(progressTask);
            for (final PlayerCallback callback : callbacks()) {
                callback.showPaused();
            }
        }
    }

    /** Seeks when the user lets go; while dragging the position only moves on the bar. */
    @Override
    public final void seekTo(final float position, final boolean dragging)
    {
        // position is a fraction of the duration: 0.5 of a 90 000 ms video seeks to 45 000 ms.
        if (prepared && !dragging) {
            mediaPlayer.seekTo((int) (position * mediaPlayer.getDuration()));
        }
    }

    /** A video's MP4 source is one stream, so there is no HD one to switch to. */
    @Override
    public final void setHd(final boolean hd)
    {
    }

    @Override
    public final boolean setSize(final int width, final int height)
    {
        // Sizes the view and centres it in a RelativeLayout parent; true is always returned.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        return true;
    }

    @Override
    public final boolean addListener(final PlayerCallback callback)
    {
        // A listener already present is refused with false, so each is told once per event.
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
        return prepared;
    }

    @Override
    public final boolean isPlaying()
    {
        return playing;
    }

    @Override
    public final boolean isBuffering()
    {
        return buffering;
    }

    @Override
    public final boolean isRemote()
    {
        return false;
    }

    @Override
    public final int getDuration()
    {
        // 0 until prepared, as the player gives no duration before then.
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public final int getVideoWidth()
    {
        return videoWidth;
    }

    @Override
    public final int getVideoHeight()
    {
        return videoHeight;
    }

    @Override
    public final void onPrepared(final MediaPlayer mp)
    {
        prepared = true;
        buffering = false;
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        // Opens the announcement so a pause from a callback holds the player; held is cleared
        // first so an earlier pause carries no weight.
        announcing = true;
        held = false;
        for (final PlayerCallback callback : callbacks()) {
            callback.onVideoPrepared(videoWidth, videoHeight, mp.getDuration());
        }
        announcing = false;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp)
    {
        // The player stays prepared after completing, so resume can start it again.
        playing = false;
        removeCallbacks(progressTask);
        for (final PlayerCallback callback : callbacks()) {
            callback.onCompletion();
        }
    }

    @Override
    public final boolean onError(final MediaPlayer mp, final int what, final int extra)
    {
        // The player is released at once, leaving the view unprepared until the next prepare;
        // returning true tells MediaPlayer the error was handled, so onCompletion is not called
        // for it.
        Logger.log("MediaPlayer error " + what + "/" + extra);
        reset();
        for (final PlayerCallback callback : callbacks()) {
            callback.onError(what);
        }
        return true;
    }

    @Override
    public final void onBufferingUpdate(final MediaPlayer mp, final int percent)
    {
        for (final PlayerCallback callback : callbacks()) {
            // percent runs from 0 to 100 and is passed on as a fraction, e.g. 40 becomes 0.4.
            callback.setBufferProgress(percent / 100F);
        }
    }

    @Override
    public final boolean onInfo(final MediaPlayer mp, final int what, final int extra)
    {
        // A stall sets buffering and tells the callbacks; its end clears the flag with no call, as
        // progress simply carries on.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            buffering = true;
            for (final PlayerCallback callback : callbacks()) {
                callback.onBuffering();
            }
        }
        else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            buffering = false;
        }
        return false;
    }

    @Override
    public final void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height)
    {
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder holder)
    {
        // A player prepared before the surface existed gets its display now.
        surfaceReady = true;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height)
    {
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder holder)
    {
        // Detaches the display so the player does not draw to a destroyed surface; the player
        // keeps its state and is attached again in surfaceCreated.
        surfaceReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
