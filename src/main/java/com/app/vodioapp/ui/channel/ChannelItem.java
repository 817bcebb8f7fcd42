/*
 * Model behind one video cell. It pairs a VideoPost, which gives the author, title, date and
 * source, with an ActivityEvent, which gives the video, its thumbnail, activity flags, ribbon and
 * watermark. The two pictures load only while at least one PostObserver is registered: addDelegate
 * starts whichever load is missing, and notifyDelegates fires only when both pictures are present.
 * removeDelegate cancels the loads and frees the pictures when the last observer leaves.
 * onActivityClicked records thumbs, watch-later, watched and shared actions on the current account
 * and logs them.
 */
package com.app.vodioapp.ui.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.app.analytics.Analytics;
import com.app.common.Cancelable;
import com.app.common.ThumbnailCallback;
import com.app.model.ActivityType;
import com.app.data.ActivityEvent;
import com.app.model.ContentFlag;
import com.app.model.VideoPost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.listener.ChannelStripProvider;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChannelItem
{
    /**
     * Decremented in removeDelegate when a held thumbnail is dropped; in this class it appears
     * otherwise only in diagnostic strings.
     */
    static int testCounter = 0;
    String channelName = null;
    /**
     * Non-null while an author load is in progress; addDelegate starts a new load only when both
     * this and authorThumb are null.
     */
    ThumbnailCallback authorLoader = null;
    Cancelable authorTask = null;
    Bitmap authorThumb = null;
    /**
     * PostObserver delegates; addDelegate keeps the list free of duplicates by checking indexOf
     * first.
     */
    List delegates = new ArrayList();
    int index = -1;
    /**
     * True while notifyDelegates iterates. addDelegate and removeDelegate then defer through a
     * Handler, since changing the list mid-loop would make the iterator throw
     * ConcurrentModificationException.
     */
    protected boolean notifying;
    private ActivityEvent channel = null;
    private ChannelStripProvider source = null;
    private VideoPost post = null;
    
    /**
     * Same role as authorLoader and authorTask, for the video thumbnail loaded from the channel.
     */
    ThumbnailCallback thumbLoader;
    Cancelable thumbTask;
    Bitmap thumbnail;
    Context context;
    /**
     * Shared by every item. setThumbSize affects only loads started after the call; the default is
     * 100 by 100.
     */
    private static int thumbWidth = 100;
    private static int thumbHeight = 100;
    
    public ChannelItem(final VideoPost post, final ActivityEvent channel, final Context context, final PostObserver observer, final int index) {
        this.thumbLoader = null;
        this.thumbTask = null;
        this.thumbnail = null;
        this.context = null;
        this.index = index;
        this.context = context;
        this.channel = channel;
        this.post = post;
        // Registering the first observer through addDelegate starts both picture loads at once.
        if (observer != null) {
            this.addDelegate(observer);
        }
    }
    
    /**
     * Example: if the author picture arrives first, nothing is sent; when the thumbnail follows,
     * each delegate gets one onPostUpdated call.
     */
    void notifyDelegates() {
        if (this.hasBothImages()) {
            this.notifying = true;
            final Iterator<Object> iterator = this.delegates.iterator();
            while (iterator.hasNext()) {
                final PostObserver postObserver = (PostObserver) iterator.next();
                postObserver.onPostUpdated(this);
            }
            this.notifying = false;
        }
    }
    
    public static void setThumbSize(final int width, final int height) {
        ChannelItem.thumbWidth = width;
        ChannelItem.thumbHeight = height;
    }
    
    public final void setIndex(final int index) {
        this.index = index;
    }
    
    /**
     * Thumbs up, thumbs down and watch later toggle: a set flag is cleared, and otherwise it is
     * set and activated becomes true, which is logged as Value. Watched and shared are set to true
     * on every click and never cleared. Any other type changes nothing and still logs, with event
     * left null.
     */
    public final void onActivityClicked(final ActivityType activityType) {
        String event = null;
        boolean activated = false;
        if (activityType == ActivityType.ACTIVITY_THUMBSUP) {
            if (ActivityType.isSet(this.channel.getActivityFlags(), ActivityType.ACTIVITY_THUMBSUP)) {
                MainActivity.getCurrentAccount().setActivity(this.channel, this.post, ActivityType.ACTIVITY_THUMBSUP, false);
            }
            else {
                MainActivity.getCurrentAccount().setActivity(this.channel, this.post, ActivityType.ACTIVITY_THUMBSUP, true);
                activated = true;
            }
            event = "Activity Thumb Up";
        }
        else if (activityType == ActivityType.ACTIVITY_THUMBSDOWN) {
            if (ActivityType.isSet(this.channel.getActivityFlags(), ActivityType.ACTIVITY_THUMBSDOWN)) {
                MainActivity.getCurrentAccount().setActivity(this.channel, this.post, ActivityType.ACTIVITY_THUMBSDOWN, false);
            }
            else {
                MainActivity.getCurrentAccount().setActivity(this.channel, this.post, ActivityType.ACTIVITY_THUMBSDOWN, true);
                activated = true;
            }
            event = "Activity Thumb Down";
        }
        else if (activityType == ActivityType.ACTIVITY_FAVORITE) {
            if (ActivityType.isSet(this.channel.getActivityFlags(), ActivityType.ACTIVITY_FAVORITE)) {
                MainActivity.getCurrentAccount().setActivity(this.channel, this.post, ActivityType.ACTIVITY_FAVORITE, false);
            }
            else {
                MainActivity.getCurrentAccount().setActivity(this.channel, this.post, ActivityType.ACTIVITY_FAVORITE, true);
                // Only setting watch later refreshes the channel manager; clearing it does not.
                MainActivity.getChannelManager().refresh();
                activated = true;
            }
            event = "Activity Watch Later";
        }
        else if (activityType == ActivityType.ACTIVITY_WATCHED || activityType == ActivityType.ACTIVITY_SHARED) {
            MainActivity.getCurrentAccount().setActivity(this.channel, this.post, activityType, true);
            if (activityType == ActivityType.ACTIVITY_WATCHED) {
                event = "Activity Watched";
                activated = true;
            }
            else if (activityType == ActivityType.ACTIVITY_SHARED) {
                event = "Activity Shared";
                activated = true;
            }
            else {
                activated = true;
            }
        }
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("Value", Boolean.toString(activated));
        Analytics.logEvent(event, hashMap);
    }
    
    /**
     * Paths that create a Handler here or in cancelLoads bind it to the calling thread's Looper,
     * so this must run on a thread that has one.
     */
    public final void addDelegate(final PostObserver postObserver) {
        if (this.delegates.indexOf(postObserver) < 0) {
            // Changes made while delegates are being notified are deferred
            if (this.notifying) {
                // Posted so the change happens after the current notification loop has ended.
                new Handler().post(new AddDelegateTask(this, postObserver));
                return;
            }
            this.delegates.add(postObserver);
            new StringBuilder("65656 Video channel = ").append(this.channelName).append(" index = ").append(this.index).append(" delegates=").append(this.delegates.size());
            if (this.authorThumb == null && this.authorLoader == null) {
                this.authorLoader = new AuthorThumbCallback(this);
                this.authorTask = this.post.loadAuthorThumbnail(ChannelItem.thumbWidth, ChannelItem.thumbHeight, this.authorLoader);
                // A null task means the load did not start; cancelLoads then clears both pictures
                // and posts LoadResetTask.
                if (this.authorTask == null) {
                    this.cancelLoads();
                }
            }
            if (this.thumbnail == null && this.thumbLoader == null) {
                this.thumbLoader = new ThumbnailLoadCallback(this, this);
                this.thumbTask = this.channel.loadThumbnail(this.thumbLoader);
                if (this.thumbTask == null) {
                    this.cancelLoads();
                }
            }
            // Also covers a new delegate added when both pictures are already loaded; every
            // delegate, not only the new one, gets onPostUpdated.
            this.notifyDelegates();
        }
    }
    
    /**
     * A null source keeps the previous channelName.
     */
    public final void setSource(final ChannelStripProvider source) {
        this.source = source;
        if (this.source != null) {
            this.channelName = this.source.getName();
        }
    }
    
    public final boolean addObserver(final ContentFlag flag) {
        return this.channel.addObserver(flag);
    }
    
    /**
     * Two items match when both the channel keys and the post keys compare equal. The result is
     * false if this item lacks a channel or post, or if the other item is null.
     */
    public final boolean isSameChannel(final ChannelItem channelItem) {
        return this.channel != null && this.post != null && channelItem != null && this.channel.getKey().compareTo(channelItem.channel.getKey()) == 0 && this.post.getKey().compareTo(channelItem.post.getKey()) == 0;
    }
    
    public final int getIndex() {
        return this.index;
    }
    
    public final boolean removeObserver(final ContentFlag flag) {
        return this.channel.removeObserver(flag);
    }
    
    public final boolean hasActivity(final ActivityType activityType) {
        return ActivityType.isSet(this.channel.getActivityFlags(), activityType);
    }
    
    /**
     * Removing a delegate that is not registered still runs the release path below if the list is
     * empty afterward.
     */
    public final void removeDelegate(final PostObserver postObserver) {
        if (this.notifying) {
            new Handler().post(new RemoveDelegateTask(this, postObserver));
            return;
        }
        this.delegates.remove(postObserver);
        // With the last delegate gone, in-flight loads are cancelled, the loaders cleared and both
        // pictures dropped; System.gc is requested only when a thumbnail was actually held.
        if (this.delegates.size() == 0) {
            boolean released = false;
            new StringBuilder("656577 abort ").append(this.channelName);
            if (this.thumbTask != null) {
                this.thumbTask.cancel();
            }
            if (this.authorTask != null) {
                this.authorTask.cancel();
            }
            // An observer that comes back before the cancelled loads end starts new ones.
            this.thumbLoader = null;
            this.authorLoader = null;
            MainActivity.logMemoryUsage();
            if (this.thumbnail != null) {
                --ChannelItem.testCounter;
                new StringBuilder("6565 testCounter -- = ").append(ChannelItem.testCounter).append(" channel ").append(this.channelName);
                released = true;
            }
            this.authorThumb = null;
            this.thumbnail = null;
            if (released) {
                System.gc();
            }
        }
    }
    
    public final boolean hasBothImages() {
        return this.thumbnail != null && this.authorThumb != null;
    }
    
    /**
     * Drops both pictures without cancelling the tasks here; LoadResetTask is posted to run
     * afterward on this thread's Looper.
     */
    public final void cancelLoads() {
        this.authorThumb = null;
        this.thumbnail = null;
        new Handler().post(new LoadResetTask(this, this));
    }
    
    public final Bitmap getThumbnail() {
        return this.thumbnail;
    }
    
    public final Bitmap getAuthorThumb() {
        return this.authorThumb;
    }
    
    public final String getChannelTitle() {
        return this.channel.getTitle();
    }
    
    public final int getDuration() {
        return this.channel.getDuration();
    }
    
    public final String getChannelImageUrl() {
        return this.channel.getImageUrl();
    }
    
    /**
     * Only ribbon types 1, 2 and 4 have a drawable; any other value, such as 3, returns null.
     */
    public final Drawable getRibbonDrawable() {
        Drawable drawable = null;
        switch (this.channel.getRibbonType()) {
            case 1:
                drawable = this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_trending_ribbon);
                break;
            case 2:
                drawable = this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_popular_ribbon);
                break;
            case 4:
                drawable = this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_promoted_ribbon);
                break;
            default:
                break;
        }
        return drawable;
    }
    
    /**
     * Checks the flags in the order thumbs up, thumbs down, watch later, watched, and returns the
     * first one set. A video both watched and saved for later therefore shows the watch-later
     * indicator; the result is null when no flag is set.
     */
    public final Drawable getIndicatorDrawable() {

        final int flags = this.channel.getActivityFlags();
        Drawable drawable = null;
        if (ActivityType.isSet(flags, ActivityType.ACTIVITY_THUMBSUP)) {
            drawable = this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_indicator_thumb_up);
            return drawable;
        }
        if (ActivityType.isSet(flags, ActivityType.ACTIVITY_THUMBSDOWN)) {
            drawable = this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_indicator_thumb_down);
            return drawable;
        }
        if (ActivityType.isSet(flags, ActivityType.ACTIVITY_FAVORITE)) {
            drawable = this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_indicator_watchlater);
            return drawable;
        }
        if (ActivityType.isSet(flags, ActivityType.ACTIVITY_WATCHED)) {
            drawable = this.context.getResources().getDrawable(R.drawable.channel_view_video_cell_indicator_watched);
            return drawable;
        }
        return drawable;
    }
    
    public final String getPostTitle() {
        return this.post.getTitle();
    }
    
    public final Date getPostDate() {
        return this.post.getDate();
    }
    
    public final String getPostAuthor() {
        return this.post.getAuthor();
    }
    
    /**
     * Uses the post's source type; any value not listed gets the default icon.
     */
    public final Drawable getSourceIcon() {
        Drawable drawable = null;
        switch (this.post.getSourceType()) {
            case 1:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_rss);
                break;
            case 2:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_facebook);
                break;
            case 3:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_twitter);
                break;
            case 4:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_youtube);
                break;
            case 5:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_vimeo);
                break;
            case 6:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_dailymotion);
                break;
            case 7:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_aol);
                break;
            case 1000001:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_appsfire);
                break;
            default:
                drawable = this.context.getResources().getDrawable(R.drawable.video_post_source_vodio);
                break;
        }
        return drawable;
    }
    
    /**
     * Uses the channel's source type, unlike getSourceIcon; types without a case, such as 1 or 3,
     * get no watermark and return null.
     */
    public final Drawable getWatermark() {
        Drawable drawable = null;
        switch (this.channel.getSourceType()) {
            case 2:
                drawable = this.context.getResources().getDrawable(R.drawable.video_water_mark_facebook);
                break;
            case 4:
                drawable = this.context.getResources().getDrawable(R.drawable.video_water_mark_youtube);
                break;
            case 5:
                drawable = this.context.getResources().getDrawable(R.drawable.video_water_mark_vimeo);
                break;
            case 6:
                drawable = this.context.getResources().getDrawable(R.drawable.video_water_mark_dailymotion);
                break;
            case 7:
                drawable = this.context.getResources().getDrawable(R.drawable.video_water_mark_aol);
                break;
            case 8:
                drawable = this.context.getResources().getDrawable(R.drawable.video_water_mark_viddy);
            default:
                break;
        }
        return drawable;
    }
    
    public final ChannelStripProvider getSource() {
        return this.source;
    }

    /** The video itself, as the player plays it. */
    public final ActivityEvent getVideo() {
        return this.channel;
    }

    /** The video's link, the one a share carries. */
    public final String getLink() {
        return this.channel.getWebUrl();
    }

    /** Loads the post author's picture at the size the cells asked for. */
    final Cancelable loadAuthorThumb(final ThumbnailCallback callback) {
        // AuthorThumbCallback.onCancel also uses this to restart a load; the thumb size is read at
        // the time of the call.
        return this.post.loadAuthorThumbnail(ChannelItem.thumbWidth, ChannelItem.thumbHeight, callback);
    }

    /** The video has been played or left: what was preloaded for it is let go. */
    public final void finishPlayback() {
        this.channel.dropPreload();
    }
}
