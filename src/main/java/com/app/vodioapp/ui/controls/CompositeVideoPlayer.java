/*
 * Fronts three player views (cast, web and MP4) and keeps the active one in player. Every playback
 * call is forwarded to it, and the answer is 0 or false while none is active. prepare tears down
 * the current player, then inflates a cast player when a cast session is connected, or else a web
 * or MP4 player chosen by content type and configuration. Listeners are stored as CallbackAdapter
 * wrappers and applied to each new player. Source and HD flag are kept, so the player can be
 * rebuilt after an error or a cast session change.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.app.data.ActivityEvent;
import com.app.data.AppConfig;
import com.app.vodioapp.ui.app.CastSessionListener;
import com.app.vodioapp.ui.app.VodioApplication;
import com.app.vodioapp.ui.listener.PlayerCallback;
import com.app.vodioapp.ui.listener.PlayerControl;

import games.tv.magazine.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CompositeVideoPlayer extends RelativeLayout implements VideoPlaybackControl, PlayerControl, CastSessionListener {
    /**
     * Read once when the view is constructed; a later configuration change only affects new
     * instances.
     */
    private boolean preferWebPlayer = AppConfig.getConfig().isWebPlayerEnabled();
    /**
     * The same object as whichever of the three typed fields below is set, or null when nothing is
     * prepared.
     */
    private PlayerControl player = null;
    private WebVideoPlayer webPlayer = null;
    private VideoPlayer mp4Player = null;
    private CastVideoPlayer castPlayer = null;

    /**
     * The last prepared source. reset keeps it, so reload, refresh and a cast session change can
     * rebuild the player for it.
     */
    private ActivityEvent source = null;
    private Set listeners = null;
    /**
     * Remembered so each newly created player starts with the current setting.
     */
    private boolean hd = false;

    public CompositeVideoPlayer(Context context) {
        super(context);
        initListeners();
    }

    public CompositeVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public CompositeVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    @Override
    protected void onFinishInflate() {}

    private void initListeners() {
        try {
            this.listeners = new HashSet();
        } catch (Exception e) {}
    }

    /**
     * Adds every stored adapter to the active player and reports whether one exists; callers
     * ignore that result. It runs after player is assigned and before prepare, so the new player
     * has its listeners from the start.
     */
    private boolean applyListeners() {
        boolean result = this.player != null;
        if (this.player == null) {
            result = false;
        }
        else {
            Iterator iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                player.addListener((PlayerCallback) iterator.next());
            }
        }
        return result;
    }

    private boolean createWebPlayer() {
        // Inflated with no parent and then added, so it takes this RelativeLayout's default child
        // params. The method returns whatever the web player's prepare returns.
        this.webPlayer = (WebVideoPlayer) LayoutInflater.from(this.getContext()).inflate(R.layout.control_web_video_player, null);
        this.addView(this.webPlayer);
        player = this.webPlayer;

        applyListeners();

        player.setHd(hd);
        return player.prepare(source);
    }

    /**
     * Same steps as createWebPlayer, using the MP4 layout.
     */
    private boolean createMp4Player() {
        new StringBuilder("PrepareMp4 - ").append(String.valueOf(this.player));
        this.mp4Player = (VideoPlayer) LayoutInflater.from(this.getContext()).inflate(R.layout.control_video_player, null);
        this.addView(this.mp4Player);
        player = this.mp4Player;

        applyListeners();

        player.setHd(hd);
        return player.prepare(source);
    }

    @Override
    public final void setSpeed(double speed, boolean forceDeviceTransition) {}

    @Override
    public final void seekTo(float position, boolean dragging) {
        new StringBuilder("Seek - ").append(String.valueOf(this.player));
        if (player != null) {
            player.seekTo(position, dragging);
        }
    }

    @Override
    public final void setHd(boolean hd) {
        new StringBuilder("setHD - ").append(String.valueOf(this.player));
        this.hd = hd;
        if (this.player != null) player.setHd(hd);
    }

    @Override
    public final boolean isRemote() {
        new StringBuilder("isRemote - ").append(String.valueOf(this.player));
        return this.player != null ? player.isRemote() : false;
    }

    /**
     * Returns true only when there is no cast player and err is not ERROR_PAGE_FAILED. Switching to
     * the MP4 player returns false.
     */
    @Override
    public final boolean handleError(int err) {
        boolean result = false;
        new StringBuilder("NotifyError - ").append(String.valueOf(this.player));

        // Any error while casting ends the cast player and prepares an MP4 player for the stored
        // source, whatever err is. A page failure with no web player present changes nothing and
        // still returns false.
        if (this.castPlayer != null) {
            castPlayer.reset();
            this.removeView(this.castPlayer);
            castPlayer = null;
            player = null;
            createMp4Player();
        } else if (err == WebVideoPlayer.ERROR_PAGE_FAILED) {
            // fall back from the web player to the MP4 player
            if (webPlayer != null) {
                webPlayer.reset();
                this.removeView(this.webPlayer);
                webPlayer = null;
                player = null;
                createMp4Player();
            }
        } else result = true;
        return result;
    }

    @Override
    public final boolean setSize(int width, int height) {
        new StringBuilder("SetSize - ").append(String.valueOf(this.player));
        if (player != null) {
            player.setSize(width, height);
        }
        // Returns true whether or not a player exists; the player's own answer is not used.
        return true;
    }

    @Override
    public final boolean prepare(ActivityEvent source) {
        new StringBuilder("Prepare - ").append(String.valueOf(this.player));
        // Resetting first means at most one child player is in place before a new one is created.
        this.reset();
        this.source = source;

        boolean result = false;

        if (VodioApplication.getCastContext().isConnected()) {
            new StringBuilder("PrepareCast - ").append(String.valueOf(this.player));
            this.castPlayer = (CastVideoPlayer) LayoutInflater.from(this.getContext()).inflate(R.layout.control_cast_video_player, null);
            this.addView(this.castPlayer);
            player = this.castPlayer;
            applyListeners();

            player.setHd(hd);
            result = player.prepare(source);
        } else {
            // only content type 4 may use the web player
            if (source.getContentType() == 4) {
                // Content type 4 with the web player enabled gets a web player, and type 4 with it
                // disabled gets MP4. Every other type gets MP4. source must be non-null on this
                // path because its content type is read.
                result = this.preferWebPlayer ? createWebPlayer() : createMp4Player();
            }
            else {
                result = createMp4Player();
            }
        }

        return result;
    }

    @Override
    public final boolean addListener(PlayerCallback listener) {
        new StringBuilder("AddListner").append(String.valueOf(listener));
        // Each call makes a new wrapper holding this view. The wrapper joins the active player now
        // and is stored for every player created later, and the method returns the set's add
        // result.
        CallbackAdapter proxy = new CallbackAdapter(listener, this);
        if (this.player != null) player.addListener(proxy);
        return this.listeners.add(proxy);
    }

    @Override
    public final void reset() {
        new StringBuilder("reset - ").append(String.valueOf(this.player));
        // Does nothing when no player is active. Otherwise the active child is reset, removed from
        // the layout and both references are cleared, while source, hd and listeners stay for the
        // next prepare.
        if (this.player != null) {
            player.reset();

            if (mp4Player != null) {
                mp4Player.reset();
                this.removeView(this.mp4Player);
                mp4Player = null;
            } else if (webPlayer != null) {
                webPlayer.reset();
                this.removeView(this.webPlayer);
                webPlayer = null;
            } else if (castPlayer != null) {
                castPlayer.reset();
                this.removeView(this.castPlayer);
                castPlayer = null;
            }
            player = null;
        }
    }

    @Override
    public final boolean removeListener(PlayerCallback observer) {
        CallbackAdapter proxy = null;
        new StringBuilder("RemoveListner").append(String.valueOf(observer));

        // Finds the first stored wrapper whose callback is the same object as observer, then drops
        // it from the set and from the active player. The result is always true.
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            CallbackAdapter current = (CallbackAdapter) iterator.next();
            if (observer == current.callback) {
                proxy = current;
                break;
            }
        }

        if (proxy != null) {
            this.listeners.remove(proxy);
        }

        if (this.player != null) {
            player.removeListener(proxy);
        }

        return true;
    }

    @Override
    public final int getVideoWidth() {
        new StringBuilder("getVideoWidth - ").append(String.valueOf(this.player));
        // Gives 0 when no player is active; the other getters follow the same pattern with 0 or
        // false.
        return this.player != null ? player.getVideoWidth() : 0;
    }

    @Override
    public final int getVideoHeight() {
        new StringBuilder("getVideoHeight - ").append(String.valueOf(this.player));
        return this.player != null ? player.getVideoHeight() : 0;
    }

    @Override
    public final boolean isReady() {
        new StringBuilder("isReady - ").append(String.valueOf(this.player));
        return this.player != null ? player.isReady() : false;
    }

    @Override
    public final boolean isPlaying() {
        new StringBuilder("isPlaying - ").append(String.valueOf(this.player));
        return this.player != null ? player.isPlaying() : false;
    }

    @Override
    public final boolean isBuffering() {
        return this.player != null ? player.isBuffering() : false;
    }

    @Override
    public final void pause() {
        new StringBuilder("Pause - ").append(String.valueOf(this.player));
        if (this.player != null) player.pause();
    }

    @Override
    public final void resume() {
        new StringBuilder("Play - ").append(String.valueOf(this.player));
        if (this.player != null) player.resume();
    }

    @Override
    public final int getDuration() {
        new StringBuilder("getDuration - ").append(String.valueOf(this.player));
        return this.player != null ? player.getDuration() : 0;
    }

    @Override
    public final void onStop() {}

    @Override
    public final void reload() {
        // Rebuilds for the last source, so the kind of player can change if the cast state changed
        // since it was prepared.
        this.reset();
        this.prepare(source);
    }

    @Override
    public final void refresh() {
        this.reset();
        this.prepare(source);
    }

    @Override
    public final void onComplete() {}

    @Override
    public final void onIdle() {}

    /** A new cast route changes nothing until a session starts on it. */
    @Override
    public final void onRouteAdded() {}

    @Override
    public final void onRouteChanged() {}

    @Override
    public final void onRouteRemoved() {}

    /** A cast session started or ended: the video moves to the cast device or back here. */
    @Override
    public final void onSessionChanged() {
        // With no source nothing was prepared, so there is nothing to move.
        if (this.source != null) {
            refresh();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cast session events arrive only while the view is attached; any exception from
        // registering is swallowed.
        try {
            VodioApplication.addListener(this);
        } catch (Exception e) {}
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            VodioApplication.removeListener(this);
        } catch (Exception e) {}
    }
}
