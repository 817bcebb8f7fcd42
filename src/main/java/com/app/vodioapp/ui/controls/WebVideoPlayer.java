/*
 * Drives a WebView that loads a video's web page, offering the same player-control interface as
 * the MP4 player. prepare resets the view and loads the page; the WebViewClient marks it ready
 * when a page other than about:blank finishes, or failed when loading reports an error. Play,
 * pause and seek are scripts run on the page's first video element. While playing, a task asks the
 * page every 500 ms for its position, which the value callback turns into progress and, at the
 * end, completion. The duration comes from the backend, not the page.
 */
package com.app.vodioapp.ui.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.app.data.ActivityEvent;
import com.app.vodioapp.ui.listener.PlayerCallback;
import com.app.vodioapp.ui.listener.PlayerControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a video in its web page. The page is ready once it has loaded; play, pause and seek act
 * on the page's video element, whose position is read every half second while it plays. A page
 * that fails to load reports error 3, on which the composite player falls back to the MP4 stream.
 */
public class WebVideoPlayer extends WebView implements PlayerControl
{
    /** The error that asks for the MP4 player instead. */
    static final int ERROR_PAGE_FAILED = 3;
    /**
     * Looped over only through the copy from callbacks(), so listeners may change during a call.
     */
    private final List<PlayerCallback> callbacks = new ArrayList<PlayerCallback>();
    /**
     * True while a page loads; it is what isBuffering reports.
     */
    private boolean loading;
    private boolean ready;
    private boolean playing;
    /**
     * Set by a load error so a page that still finishes afterwards is never announced ready;
     * cleared by reset.
     */
    private boolean failed;
    /**
     * The backend's duration in ms, set by prepare.
     */
    private int duration;
    /** True while the ready page is announced; a pause asked then keeps the video from starting. */
    private boolean announcing;
    /**
     * Set by a pause that comes during the announcement, so a resume within it is ignored; each
     * new announcement clears it.
     */
    private boolean held;
    private final ValueCallback<String> positionReader = new ValueCallback<String>()
    {
        @Override
        public void onReceiveValue(final String value)
        {
            try {
                // The script gives currentTime / duration, or -1 without a video or duration,
                // which is ignored; 45 s into 180 s gives 0.25.
                final float position = Float.parseFloat(value);
                if (playing && position >= 0) {
                    for (final PlayerCallback callback : callbacks()) {
                        callback.updateProgress(position);
                    }
                }
                // A fraction of 1 or more means the end was reached; clearing playing tells
                // completion once and stops the progress task at its next run.
                if (playing && position >= 1) {
                    // The page's video ended: as the other players do, its end is told.
                    playing = false;
                    for (final PlayerCallback callback : callbacks()) {
                        callback.onCompletion();
                    }
                }
            }
            catch (NumberFormatException e) {
                // no video element, or no duration yet
            }
        }
    };
    private final Runnable progressTask = new Runnable()
    {
        @Override
        public void run()
        {
            // evaluateJavascript exists from KitKat on; below it no position is read and the task
            // does not repost, so the end is not detected either.
            if (playing && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateJavascript("(function(){var v=document.querySelector('video');return v&&v.duration?v.currentTime/v.duration:-1;})();", positionReader);
                postDelayed(this, 500);
            }
        }
    };

    public WebVideoPlayer(final Context context)
    {
        super(context);
        init();
    }

    public WebVideoPlayer(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public WebVideoPlayer(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init()
    {
        // Every control works through scripts, so JavaScript must be on.
        getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets a script start the page's video without a tap, which resume relies on.
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon)
            {
                loading = true;
            }

            @Override
            public void onPageFinished(final WebView view, final String url)
            {
                loading = false;
                // about:blank is the page reset loads, so its finish is not the video's; ready is
                // set once per prepare, and never after a failed load.
                if (!failed && !ready && !"about:blank".equals(url)) {
                    ready = true;
                    announcing = true;
                    held = false;
                    for (final PlayerCallback callback : callbacks()) {
                        // The view's size is reported as the video's, as the page's frame size is
                        // not read.
                        callback.onVideoPrepared(getWidth(), getHeight(), duration);
                    }
                    announcing = false;
                }
            }

            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl)
            {
                // The callbacks get ERROR_PAGE_FAILED whatever the WebView's own code.
                loading = false;
                failed = true;
                for (final PlayerCallback callback : callbacks()) {
                    callback.onError(ERROR_PAGE_FAILED);
                }
            }
        });
    }

    private List<PlayerCallback> callbacks()
    {
        return new ArrayList<PlayerCallback>(callbacks);
    }

    private void runOnVideo(final String statement)
    {
        // Runs statement only when the page has a video element, with v naming it; a page without
        // one ignores the call. A javascript: URL runs in the current page.
        loadUrl("javascript:(function(){var v=document.querySelector('video');if(v){" + statement + "}})();");
    }

    @Override
    public final boolean prepare(final ActivityEvent source)
    {
        reset();
        loading = true;
        // The backend gives seconds, held here in ms: 90 becomes 90 000.
        duration = source.getDuration() * 1000;
        // Readiness comes later from onPageFinished, and load errors through onReceivedError, so
        // true is returned at once.
        loadUrl(source.getWebUrl());
        for (final PlayerCallback callback : callbacks()) {
            callback.onBuffering();
        }
        return true;
    }

    @Override
    public final void reset()
    {
        // Stops the page and the progress loop, clears every flag and blanks the page.
        stopLoading();
        removeCallbacks(progressTask);
        ready = false;
        playing = false;
        loading = false;
        failed = false;
        loadUrl("about:blank");
    }

    @Override
    public final void resume()
    {
        // Plays only a ready, paused page, and not when a pause came during the current
        // announcement.
        if (ready && !playing && !(announcing && held)) {
            runOnVideo("v.play();");
            playing = true;
            for (final PlayerCallback callback : callbacks()) {
                callback.setPlayingState();
            }
            removeCallbacks(progressTask);
            post(progressTask);
        }
    }

    @Override
    public final void pause()
    {
        // A pause inside onPageFinished's announcement sets the hold; one outside clears it.
        held = announcing;
        if (ready && playing) {
            runOnVideo("v.pause();");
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
            // position is a fraction of the duration: 0.5 of a 120 s video sets currentTime to 60.
            runOnVideo("v.currentTime=v.duration*" + position + ";");
        }
    }

    /** The page picks its own quality; the choice is not passed to it. */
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
        // Only page loading counts; stalls of the page's own video are not seen.
        return loading;
    }

    @Override
    public final boolean isRemote()
    {
        return false;
    }

    /** The video's duration as the backend gives it, in ms. */
    @Override
    public final int getDuration()
    {
        return duration;
    }

    @Override
    public final int getVideoWidth()
    {
        // The view's size, not the video frame's.
        return getWidth();
    }

    @Override
    public final int getVideoHeight()
    {
        return getHeight();
    }
}
