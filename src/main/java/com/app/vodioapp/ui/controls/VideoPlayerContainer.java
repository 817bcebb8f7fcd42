/*
 * Hosts a video player, its controls superview, a toolbar with an HD toggle and a loading image,
 * and drives playback of one ChannelItem at a time. setCurrentItem registers this container as the
 * item's delegate and resets the player and overlays. setupControls then either wires the toolbar
 * control and HD toggle and prepares the video, or marks a pending resume and asks the listener to
 * open billing. switchItem either nudges the view for the same item or slides a newly inflated
 * loading image over the old one and keeps the item as pendingItem. release saves the position and
 * asks the listener for the next item, and every finger lift restarts a five-second timer that
 * fades the controls out.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.app.data.AppConfig;
import com.app.data.SettingKey;
import com.app.data.UserInfo;
import com.app.vodioapp.ui.helpers.MessageToast;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.channel.PostObserver;
import com.app.vodioapp.ui.listener.ContainerListener;
import com.app.vodioapp.ui.listener.PlayerControl;
import com.app.vodioapp.ui.listener.PlayerControlsListener;
import com.app.vodioapp.ui.util.DisplayUtils;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class VideoPlayerContainer extends RelativeLayout implements PostObserver, PlayerControlsListener {

    /**
     * Handler and task of the pending controls fade-out; scheduleHide replaces both and cancels
     * the earlier task first.
     */
    Handler hideHandler = null;
    Runnable hideRunnable = null;
    /**
     * touchHold follows beginHold/endHold; touchDown is true between a finger going down and
     * lifting, as seen by dispatchTouchEvent.
     */
    boolean touchHold;
    boolean touchDown;

    /**
     * Item being played; while it is held this container is registered as its delegate, and
     * setCurrentItem and detach remove that registration.
     */
    ChannelItem currentItem;
    /**
     * Item chosen by switchItem while its slide runs; setCurrentItem clears it.
     */
    protected ChannelItem pendingItem;
    private ContainerListener listener = null;
    /**
     * Set when billing is opened for an inactive session; resume() consumes it once.
     */
    private boolean pendingResume;
    /**
     * False after suspend or detach until resume(); while false, skipToNext does nothing.
     */
    boolean attached = true;
    /**
     * Set by the static requestPause; cleared by release and whenever setCurrentItem takes a
     * different item.
     */
    boolean interrupted = false;
    /**
     * The position as a fraction of the duration; sent in seconds with savePosition on release and
     * then reset to 0.
     */
    float seekProgress = 0f;

    public VideoPlayerContainer(Context context) {
        super(context);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Shows the "skipping to next" notification and releases the current item.
    final void skipToNext() {
        // When suspended or detached no toast is shown and release is not called, so no position
        // is saved and the listener is not moved on.
        if (attached) {
            MessageToast msg = new MessageToast(getContext());
            msg.setOffsetY(getCenterY());
            msg.setText(getContext().getString(R.string.video_skipping_to_next));
            msg.setDuration(1000);
            msg.show(this);
            release();
        }
    }

    /**
     * Needs a non-null currentItem, since prepare dereferences it; with an inactive session no
     * controls are wired, the video is not prepared and billing opens instead.
     */
    final void setupControls()
    {
        if (!MainActivity.getSession().isActive())
        {
            requestPause();
        }
        else
        {
            // The player is handed to the toolbar control before prepare, so the control is
            // already registered as a callback when preparation starts.
            PlayerControl vp = (PlayerControl) findViewById(R.id.video_player_ratio_video_video_player);
            final VideoPlayerControl ctrl = (VideoPlayerControl)findViewById(R.id.video_player_toolbar_video_player_control);
            ctrl.setPlayer(vp);
            final ToggleButton hdButton = (ToggleButton)findViewById(R.id.video_player_toolbar_hd_button);
            // Without user info the HD button keeps its state and the player its HD setting; the
            // toggle listener is still attached, with a null user.
            final UserInfo u = AppConfig.getInstance().getUserInfo();
            if (u != null) {
                boolean isHd = u.isEnabled(SettingKey.USER_CONFIGURATION_PLAY_VIDEO_IN_HD);
                hdButton.setChecked(isHd);
                vp.setHd(isHd);
            }
            hdButton.setOnCheckedChangeListener(new HdToggleListener(this, vp, u));
            // Runs after setHd, so the player already holds the HD choice when it prepares.
            vp.prepare(this.currentItem.getVideo());
        }
    }

    /**
     * Marks the resume as pending before opening billing so resume() can act on it on return;
     * listener must be set, as it is dereferenced without a check.
     */
    private void requestPause()
    {
        ContainerListener l = listener;
        this.pendingResume = true;
        this.listener.openBilling();
    }

    /**
     * The view of the current video counts from here, once: the guard is set, and with an inactive
     * session the playback ends (its free time stops counting), the player is left unprepared, as
     * setupControls leaves it, and the purchase is offered.
     */
    static void requestPause(VideoPlayerContainer container)
    {
        container.interrupted = true;
        if (!MainActivity.getSession().g())
        {
            MainActivity.getSession().clearPlayback();
            ((PlayerControl) container.findViewById(R.id.video_player_ratio_video_video_player)).reset();
            ((VideoViewVideoLoadingImage) container.findViewById(R.id.video_player_container_loading_image)).showView();
            container.requestPause();
        }
    }

    /** The posted hide task has run: no hide is pending any more. */
    static void clearHideRunnable(VideoPlayerContainer container)
    {
        container.hideRunnable = null;
    }

    /** The posted hide task has run: its handler is let go. */
    static void clearHideHandler(VideoPlayerContainer container)
    {
        container.hideHandler = null;
    }

    /**
     * Top of this view in window coordinates plus half its height, e.g. top 200 and height 600
     * give 500; toasts use it as their Y offset.
     */
    final int getCenterY()
    {
        int[] coords = new int[2];
        this.getLocationInWindow(coords);
        return (coords[1])+(getHeight()/2);
    }

    /**
     * Cancels any earlier fade-out before posting a new one, so only the latest fires, five
     * seconds after the last call; new Handler() binds to the calling thread's looper, so call it
     * on the UI thread.
     */
    protected final void scheduleHide() {
        if (hideHandler != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }
        hideHandler = new Handler();
        hideRunnable = new ControlsFadeOutTask(this);
        hideHandler.postDelayed(hideRunnable, 5000);
    }

    public final void setControlsMode(int mode)
    {
        VideoViewPlayerControlsSuperView v = (VideoViewPlayerControlsSuperView) this.findViewById(R.id.video_player_container_controls_superview);
        v.setControlsMode(mode);
    }

    @Override
    public final void onPostUpdated(ChannelItem item) {
    }

    /**
     * For the same non-null item it plays a 150 ms nudge and a SlideBackListener takes over. For
     * any other item, null included, it resets the player, shows the new post with loading state,
     * and slides a new loading image in while the old one slides out; SwitchFinishListener gets
     * the old image when its slide ends.
     */
    public final void switchItem(ChannelItem item, SlideDirection dir)
    {
        if ((item != null) && (item == this.currentItem))
        {
            // slide
            int slideOffset = DisplayUtils.dpToPx((dir == SlideDirection.DirectionPrev) ? 100 : -100, this.getContext());
            TranslateAnimation animation = new TranslateAnimation(0, slideOffset, 0, 0);
            animation.setDuration(150);
            this.startAnimation(animation);
            animation.setAnimationListener(new SlideBackListener(this, slideOffset));
        }
        else
        {
            View placeholder = this
                    .findViewById(R.id.video_player_container_video_video_player);
            placeholder.setVisibility(INVISIBLE);
            this.pendingItem = item;
            PlayerControl vp = (PlayerControl) this
                    .findViewById(R.id.video_player_ratio_video_video_player);
            VideoViewPlayerControlsSuperView v = (VideoViewPlayerControlsSuperView) this
                    .findViewById(R.id.video_player_container_controls_superview);
            VideoViewVideoLoadingImage newImage = (VideoViewVideoLoadingImage) ((LayoutInflater) this
                    .getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.control_video_loading_image, this, false);
            VideoViewVideoLoadingImage oldImage = (VideoViewVideoLoadingImage) this
                    .findViewById(R.id.video_player_container_loading_image);

            vp.reset();

            v.replacePost(item);
            v.fadeIn();
            v.showLoading();
            v.hideToolbar();

            int newStart;
            int oldEnd;

            // Next: the old image leaves to the left and the new one enters from the right, e.g.
            // width 1080 gives oldEnd -1080 and newStart 1080; any other direction mirrors this.
            if (dir == SlideDirection.DirectionNext) {
                oldEnd = -this.getWidth();
                newStart = this.getWidth();
            } else {
                oldEnd = this.getWidth();
                newStart = -this.getWidth();
            }
            newImage.setCurrentPost(item);

            // Inserted just after the old image so it draws on top of it.
            this.addView(newImage, this.indexOfChild(oldImage) + 1);

            oldImage.showView();

            TranslateAnimation oldSlide = new TranslateAnimation(0, oldEnd, 0, 0);
            oldSlide.setDuration(300);
            // fillAfter keeps the old image at its end position instead of jumping back when the
            // slide ends.
            oldSlide.setFillAfter(true);

            TranslateAnimation newSlide = new TranslateAnimation(newStart, 0, 0, 0);
            newSlide.setDuration(300);
            oldImage.startAnimation(oldSlide);
            newImage.startAnimation(newSlide);

            // The id moves to the new image so later lookups of the loading image find it.
            newImage.setId(oldImage.getId());
            oldImage.setId(View.NO_ID);

            oldSlide.setAnimationListener(new SwitchFinishListener(this, oldImage,
                    this));
        }
    }

    public final void setListener(ContainerListener listener) {
        this.listener = listener;
    }

    /**
     * setChecked also fires the change listener attached in setupControls when the state actually
     * changes.
     */
    public final void setHdChecked(boolean checked)
    {
        final ToggleButton hdButton = (ToggleButton)this.findViewById(R.id.video_player_toolbar_hd_button);
        hdButton.setChecked(checked);
    }

    @Override
    public final void release() {
        try {
            if (currentItem != null) {
                currentItem.finishPlayback();
                MainActivity.getSession().clearPlayback();
                MainActivity.getApiClient().savePosition(this.currentItem.getVideo(), this.seekProgress * this.currentItem.getVideo().getDuration(), new VideoStartCallback());
            }
            this.seekProgress = 0;

            interrupted = false;
            if (listener != null) {
                listener.moveToNext();
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public final void onPostSwitched(ChannelItem item) {
    }

    @Override
    public final void playPrevious() {
        try {
            if (this.listener != null) {
                listener.moveToPrevious();
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Null fades the controls out. The previous item's delegate registration is removed and
     * pendingItem is cleared; only a different item resets interrupted, rebinds both overlays and
     * resets the player. For any non-null item setupControls runs on every call.
     */
    public final void setCurrentItem(ChannelItem item) {

        VideoViewPlayerControlsSuperView v = (VideoViewPlayerControlsSuperView) this.findViewById(R.id.video_player_container_controls_superview);

        if (item == null) {
            v.fadeOut(false);
        }

        if (currentItem != null) {
            currentItem.removeDelegate(this);
        }
        pendingItem = null;
        if (currentItem != item) {
            currentItem = item;
            interrupted = false;
            if (currentItem != null) {
                currentItem.addDelegate(this);
            }
            VideoViewVideoLoadingImage loadingImage = (VideoViewVideoLoadingImage) findViewById(R.id.video_player_container_loading_image);
            loadingImage.setCurrentPost(currentItem);
            loadingImage.showView();
            v.setCurrentPost(currentItem);
            v.hideToolbar();
            v.showLoading();
            ((PlayerControl) this.findViewById(R.id.video_player_ratio_video_video_player)).reset();
        }
        if (this.currentItem != null) {
            setupControls();
        }
    }

    @Override
    public final boolean togglePlayback() {

        if (!MainActivity.getSession().isActive())
        {
            requestPause();
            return false;
        }
        PlayerControl vp = (PlayerControl) this.findViewById(R.id.video_player_ratio_video_video_player);
        if (vp.isReady()) {
            if (!vp.isPlaying()) {
                vp.resume();
                MessageToast msg = new MessageToast(getContext());
                msg.setIcon(getResources().getDrawable(R.drawable.video_notification_play));
                msg.setDuration(1000);
                msg.setOffsetY(getCenterY());
                msg.show(this);
            } else {
                VideoViewPlayerControlsSuperView v = (VideoViewPlayerControlsSuperView) this
                        .findViewById(R.id.video_player_container_controls_superview);
                boolean visible = v.isVisible();
                // While buffering, or when the controls are hidden, they fade in and the hide
                // timer restarts instead of fading out.
                if (!vp.isBuffering() & visible) {
                    v.fadeOut(true);
                } else {
                    v.fadeIn();
                    scheduleHide();
                }
            }
        }

        return false;
    }

    @Override
    public boolean dispatchTouchEvent (MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                break;
            case MotionEvent.ACTION_UP:
                touchDown = false;
                scheduleHide();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void beginHold() {
        touchHold = true;
    }

    public final void endHold() {
        // Ending a hold always resumes the player, whatever state it was in before.
        touchHold = false;
        PlayerControl vp = (PlayerControl) this.findViewById(R.id.video_player_ratio_video_video_player);
        vp.resume();
    }

    public final void pauseVideo() {
        PlayerControl vp = (PlayerControl) this.findViewById(R.id.video_player_ratio_video_video_player);
        if (vp != null) {
            vp.pause();
        }
    }

    public final void resumeVideo() {
        PlayerControl vp = (PlayerControl) this.findViewById(R.id.video_player_ratio_video_video_player);
        if (vp != null) {
            vp.resume();
        }
    }

    public final void detach() {
        // Marks the container not attached, clears session playback, unregisters from the current
        // item, resets the player and unbinds both overlays; currentItem itself is kept.
        attached = false;
        MainActivity.getSession().clearPlayback();
        if (currentItem != null) {
            currentItem.removeDelegate(this);
        }
        PlayerControl vp = (PlayerControl) this.findViewById(R.id.video_player_ratio_video_video_player);
        if (vp != null) {
            vp.reset();
        }
        VideoViewPlayerControlsSuperView v = (VideoViewPlayerControlsSuperView) this
                .findViewById(R.id.video_player_container_controls_superview);
        if (v != null) {
            v.unbindPost();
        }
        VideoViewVideoLoadingImage loadingImage = (VideoViewVideoLoadingImage) this
                .findViewById(R.id.video_player_container_loading_image);
        if (loadingImage != null) {
            loadingImage.unbindPost();
        }
    }

    public final void suspend() {
        // Only marks the container not attached and pauses; resume() sets attached again.
        attached = false;
        pauseVideo();
    }

    public final void resume() {
        // If billing was opened earlier, the pending flag is consumed and a ControlsHideTask runs
        // one second later on this thread's looper.
        attached = true;
        if (this.pendingResume) {
            this.pendingResume = false;
            new Handler().postDelayed(new ControlsHideTask(this), 1000);
        }
    }

    @Override
    public final void onInterrupted() {
        if (this.listener != null) {
            this.pauseVideo();
            this.listener.openDetails();
        }
    }

    @Override
    protected void onFinishInflate() {

        // Attaches a VideoPlayerEventListener to the player and makes this container the controls
        // superview's listener.
        final PlayerControl player = (PlayerControl) this
                .findViewById(R.id.video_player_ratio_video_video_player);
        player
                .addListener(new VideoPlayerEventListener(this, player));
        VideoViewPlayerControlsSuperView v = (VideoViewPlayerControlsSuperView) this
                .findViewById(R.id.video_player_container_controls_superview);
        v.setListener(this);
    }
}
