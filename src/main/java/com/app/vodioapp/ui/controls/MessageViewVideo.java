/*
 * Renders a message cell for a video from the messages channel. bind looks the message id up in
 * that channel, keeps the matching ChannelItem and registers this view as its delegate. It shows
 * the thumbnail at once if it is loaded, and otherwise leaves the placeholder up until
 * onPostUpdated reveals the thumbnail, channel title and favourite button. bind calls reset on
 * every real rebind, which drops the delegate registration and restores the placeholder, so a
 * recycled cell drops the previous video. The interaction buttons send like, watch-later, share
 * and more clicks back here, where they act on the held video, and a click on the cell opens
 * VideoActivity at that video's index.
 */
package com.app.vodioapp.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.app.model.ActivityType;
import com.app.data.ContentItem;
import com.app.vodioapp.ui.action.OverlayManager;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VideoActivity;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.channel.ChannelManager;
import com.app.vodioapp.ui.channel.PostObserver;
import com.app.vodioapp.ui.listener.ActionListener;
import com.app.vodioapp.ui.listener.InteractionListener;
import com.reporting.log.Logger;

import games.tv.magazine.R;

/**
 * Message cell for a channel video. While bound, it registers as a delegate of the matching
 * ChannelItem so that onPostUpdated can later swap in the thumbnail.
 */
public class MessageViewVideo extends MessageView implements PostObserver,
        InteractionListener {

    /**
     * Thumbnail height per width, 9/16; for example, a width of 640 gives 360.
     */
    private static final double VIDEO_RATIO = 0.5625;

    /**
     * Found in onFinishInflate. applyItemHeight gives it the same height as the thumbnail area,
     * and setInteractionState shows or hides it.
     */
    private ChannelViewCellVideoInteractionBtnsContainer interactionBtns;

    /**
     * Together with placeholder, only one of the two is shown at a time: reset shows the
     * placeholder, and showing a thumbnail hides it.
     */
    private ImageView thumbnail = null;
    private View placeholder = null;

    /**
     * Receives the more-button action from onMoreClick. It may stay null, and then that click does
     * nothing.
     */
    ActionListener listener;
    /**
     * The parent of the thumbnail image. applyItemHeight casts its params to
     * LinearLayout.LayoutParams, so it must sit inside a LinearLayout.
     */
    private View thumbParent;
    /**
     * Channel item matched to the bound message, or null when the channel has no item with that
     * id. While it is non-null, this view is registered as its delegate.
     */
    private ChannelItem video;

    /**
     * Kept INVISIBLE, so it still holds its space, until a thumbnail is shown. setInteractionState
     * checks it only for mode 0.
     */
    ToggleButton favoriteButton;

    public MessageViewVideo(Context context) {
        super(context);
    }

    public MessageViewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageViewVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void applyItemHeight(int width) {

        // The cast truncates, so a width of 1001 gives 563.0625, which becomes 563.
        int height = (int) (width * VIDEO_RATIO);

        // The params object is edited and then set back, so the new height takes effect on the
        // next layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.thumbParent.getLayoutParams();
        lp.height = height;
        this.thumbParent.setLayoutParams(lp);
        this.interactionBtns.setHeight(height);
    }

    @Override
    public final void onPostUpdated(ChannelItem currentVideo) {

        // Acts only for the item this cell holds now. Updates for other items, or updates after
        // reset cleared video, are ignored.
        if (this.video != null && currentVideo != null && this.video.equals(currentVideo)) {
            this.thumbnail.setImageBitmap(video.getThumbnail());
            this.secondHeadline.setText(video.getChannelTitle());
            this.favoriteButton.setVisibility(View.VISIBLE);
            this.thumbnail.setVisibility(View.VISIBLE);
            this.placeholder.setVisibility(View.GONE);
        }
    }

    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean bind(ContentItem item, int width) {

        // Rebinding the same message id skips all the work and returns true, so a refreshed list
        // keeps the thumbnail it shows. A new id, or the first bind, takes the full path, and item
        // must be non-null.
        if (this.message == null || !this.message.getId().equals(item.getId())) {

            // message is read below only after this call.
            final boolean bound = super.bind(item, width);

            // reset runs before the lookup, so the old delegate registration is dropped and video
            // stays null unless the new lookup finds an item.
            this.reset();

            ChannelManager cm = MainActivity.getChannelManager().getMessagesChannel();

            // A negative index means the channel has no item for this message. video then stays
            // null, and the cell keeps the placeholder and shows no title.
            int videoIndex = cm.indexOf(message.getId());
            if (videoIndex >= 0) {
                video = cm.getItem(videoIndex);
            }

            if (video != null) {
                // Registering lets onPostUpdated fill in the thumbnail when it arrives. reset
                // removes the registration again.
                video.addDelegate(this);
                this.secondHeadline.setText(video.getChannelTitle());

                // With no thumbnail yet, the placeholder stays up until onPostUpdated is called for
                // this item.
                if (video.getThumbnail() != null) {
                    this.thumbnail.setImageBitmap(this.video.getThumbnail());
                    this.thumbnail.setVisibility(View.VISIBLE);
                    this.placeholder.setVisibility(View.GONE);
                    this.favoriteButton.setVisibility(View.VISIBLE);
                }
            }

            return bound;
        }

        return true;
    }

    /**
     * Besides bind, an owner can call this to release the cell. The whole body is wrapped, so a
     * failure, for example when the child views were not found yet, is logged instead of thrown.
     */
    public final void reset() {
        try {
            if (this.video != null) {
                this.video.removeDelegate(this);
                this.video = null;
            }

            this.thumbnail.setImageBitmap(null);
            this.favoriteButton.setVisibility(View.INVISIBLE);
            this.secondHeadline.setText(null);
            this.thumbnail.setVisibility(View.GONE);
            this.placeholder.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * Mode 0 loads the held video's state into the buttons, shows them and checks the favourite
     * button. Any other value hides them and unchecks it. Nothing happens until onFinishInflate
     * has set interactionBtns.
     */
    public final void setInteractionState(final int mode) {

        if (this.interactionBtns != null) {
            if (mode == 0) {
                this.interactionBtns.setItemState(this.video);
                this.interactionBtns.showButtons();
            } else {
                this.interactionBtns.hideButtons();
            }
            this.favoriteButton.setChecked(mode == 0);
        }
    }

    @Override
    public final void onPostSwitched(final ChannelItem video) {
    }

    @Override
    public final void onWatchLaterClick() {
        // The click is recorded on the item first, and the overlay is then anchored to the
        // watch-later toggle inside the buttons container. A bound video is required here.
        this.video.onActivityClicked(ActivityType.ACTIVITY_FAVORITE);
        ToggleButton btn = (ToggleButton) findViewById(R.id.channel_view_video_interaction_btn_watch_later);
        OverlayManager.showActivityOverlay(ActivityType.ACTIVITY_FAVORITE, btn, this.video, this);

    }

    @Override
    public final void onLikeClick() {
        // Works the same way as the watch-later click, but records a thumbs-up and anchors the
        // overlay to the like toggle.
        this.video.onActivityClicked(ActivityType.ACTIVITY_THUMBSUP);
        ToggleButton btn = (ToggleButton) findViewById(R.id.channel_view_video_interaction_btn_like);
        OverlayManager.showActivityOverlay(ActivityType.ACTIVITY_THUMBSUP, btn, this.video, this);
    }

    @Override
    public final void onShareClick() {
        OverlayManager.showShareOverlay(this.getContext(), this.video);
    }

    @Override
    public final void onMoreClick() {
        if (this.listener != null) {
            this.listener.onMessageAction(4, this);
        }
    }

    @Override
    public void onClick(final View v) {

        MainActivity.pauseCurrentActivity();

        ChannelManager cm = MainActivity.getChannelManager().getMessagesChannel();
        // The index is looked up after cm.prepare(), so it comes from the prepared channel. If the
        // message is not in the channel it is -1, and that value is passed on unchanged.
        cm.prepare();
        final int videoIndex = cm.indexOf(this.message.getId());

        final Intent videoViewIntent = new Intent(this.getContext(), VideoActivity.class);
        // NEW_TASK is needed because the activity is started from the view's context, which need
        // not be an Activity.
        videoViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final Bundle bundle = new Bundle();
        // VideoActivity receives the position and the channel id under these two keys.
        bundle.putInt("videoIndex", videoIndex);
        bundle.putString("channelId", cm.getId());
        videoViewIntent.putExtras(bundle);

        this.getContext().startActivity(videoViewIntent);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Wires the child views once, after inflation. Every other method here relies on these
        // fields being set.
        interactionBtns = (ChannelViewCellVideoInteractionBtnsContainer) findViewById(R.id.message_trending_video_interaction_btns_container);
        interactionBtns.setListener(this);

        this.favoriteButton = (ToggleButton) findViewById(R.id.message_trending_video_interaction_btn);
        this.favoriteButton.setOnClickListener(new FavoriteClickListener(this, this));
        this.favoriteButton.setFocusable(false);

        this.thumbnail = (ImageView) findViewById(R.id.message_video_thumbnail);
        this.placeholder = findViewById(R.id.message_video_placeholder);
        this.thumbParent = findViewById(R.id.message_trending_video_thumb_image_parent);

        // The typeface is loaded from the assets again each time a cell is inflated.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/droid_sans.ttf");
        this.secondHeadline.setTypeface(myTypeface);
    }
}
