package com.app.vodioapp.ui.channel;

import android.content.Context;
import android.graphics.Bitmap;

import com.app.common.Callback;
import com.app.common.ThumbnailCallback;
import com.app.data.ActivityEvent;
import com.app.data.AppConfig;
import com.app.model.ActivityType;
import com.app.model.ChannelInfo;
import com.app.model.ChannelRecord;
import com.app.model.VideoPost;
import com.app.vodioapp.ui.listener.ChannelStripProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A channel as the screens show it: its details, and its videos, loaded from the backend a page at
 * a time as they are asked for. Listeners hear about each page and picture. The first listener
 * starts the first page.
 */
public class Channel implements ChannelStripProvider
{
    static final int PAGE = 20;
    final Context context;
    final List listeners = new ArrayList();
    private final ChannelInfo info;
    final List<ChannelItem> items = new ArrayList<ChannelItem>();
    int total = -1;
    private final List<Integer> loadingPages = new ArrayList<Integer>();
    private Bitmap thumbnail;
    private boolean thumbnailLoading;
    private Bitmap activityThumb;
    private Date lastUpdated;
    private boolean checked;

    Channel(final Context context, final ChannelInfo info)
    {
        this.context = context;
        this.info = info;
        this.checked = info instanceof ChannelRecord && ((ChannelRecord)info).isSubscribed();
    }

    @Override
    public ChannelInfo getInfo()
    {
        return info;
    }

    private ChannelRecord getRecord()
    {
        return info instanceof ChannelRecord ? (ChannelRecord)info : null;
    }

    public String getId()
    {
        return getRecord() != null ? String.valueOf(getRecord().getId()) : info.getKey();
    }

    public String getKey()
    {
        return info.getKey();
    }

    public String getTitle()
    {
        return info.getTitle();
    }

    @Override
    public String getName()
    {
        return getTitle();
    }

    public String getDescription()
    {
        return getRecord() != null ? getRecord().getDescription() : "";
    }

    public int getColor()
    {
        return getRecord() != null ? getRecord().getColor() : 0xFF333333;
    }

    /** 0 a catalogue channel, 1 an activity channel, 2 a linked account's channel. */
    public int getType()
    {
        return getRecord() != null ? getRecord().getType() : 2;
    }

    /** Which of the user's activities this channel collects; ACTIVITY_UNKNOWN for others. */
    public ActivityType getActivityType()
    {
        return ActivityType.ACTIVITY_UNKNOWN;
    }

    /** Whether the user has this channel in his list. */
    public boolean isChecked()
    {
        return checked;
    }

    void setChecked(final boolean checked)
    {
        this.checked = checked;
    }

    /** Whether a linked account stands behind this channel. */
    public boolean isSignedIn()
    {
        return false;
    }

    /** The name on the linked account behind this channel, or null. */
    public String getUserName()
    {
        return null;
    }

    /** Whether pictures that arrive should be kept off the row (a linked account shows its own). */
    public boolean isThumbLocked()
    {
        return false;
    }

    /** The number of videos, as far as known. */
    public int getVideoCount()
    {
        if (total >= 0) {
            return total;
        }
        return getRecord() != null ? getRecord().getVideoCount() : 0;
    }

    public Date getLastUpdated()
    {
        return lastUpdated;
    }

    /** The thumbnail of the newest video, once loaded. */
    public Bitmap getActivityThumb()
    {
        return activityThumb;
    }

    /** The channel whose videos a tap on a grid cell opens: this one. */
    public Channel getCellClickHandler()
    {
        return this;
    }

    @Override
    public void addListener(final ChannelCellListener listener)
    {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (total < 0 && loadingPages.isEmpty()) {
            loadItems(0, PAGE);
        }
        loadPicture();
    }

    @Override
    public void removeListener(final ChannelCellListener listener)
    {
        listeners.remove(listener);
    }

    List<ChannelCellListener> listeners()
    {
        return new ArrayList<ChannelCellListener>(listeners);
    }

    /** Loads the channel's picture once for the listeners. */
    void loadPicture()
    {
        if (thumbnail != null) {
            for (final ChannelCellListener listener : listeners()) {
                listener.onThumbBitmap(thumbnail);
            }
        }
        else if (!thumbnailLoading && getRecord() != null && getRecord().getImageUrl() != null) {
            thumbnailLoading = true;
            AppConfig.getInstance().getApiClient().loadImage(getRecord().getImageUrl(), new Picture()
            {
                @Override
                public void onSuccess(final Object bitmap)
                {
                    thumbnailLoading = false;
                    thumbnail = (Bitmap)bitmap;
                    for (final ChannelCellListener listener : listeners()) {
                        listener.onThumbBitmap(thumbnail);
                    }
                }
            });
        }
    }

    /** Drops the pictures; they load again for the next listener. */
    public void recycle()
    {
        thumbnail = null;
    }

    @Override
    public int getItemCount()
    {
        return Math.max(total, 0);
    }

    /** The video at index, or null while it is not loaded. */
    @Override
    public ChannelItem getItem(final int index)
    {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public void setCurrentIndex(final int index)
    {
    }

    /** Loads the pages that hold the videos from start on, count of them, unless loaded or on their way. */
    @Override
    public void loadItems(final int start, final int count)
    {
        for (int page = Math.max(start, 0) / PAGE; page * PAGE < start + count; page++) {
            if (total >= 0 && page * PAGE >= total) {
                break;
            }
            if (!loadingPages.contains(page) && getItem(page * PAGE) == null) {
                loadPage(page);
            }
        }
    }

    /** Loads the videos again from the top. */
    public void refresh()
    {
        for (final ChannelCellListener listener : listeners()) {
            listener.onRefreshStarted();
        }
        items.clear();
        total = -1;
        loadingPages.clear();
        activityThumb = null;
        loadPage(0);
    }

    void loadPage(final int page)
    {
        loadingPages.add(page);
        for (final ChannelCellListener listener : listeners()) {
            listener.onLoadRequested();
        }
        fetch(page * PAGE, PAGE, new Callback()
        {
            @Override
            public void onSuccess(final Object result)
            {
                loadingPages.remove(Integer.valueOf(page));
                final JSONObject answer = (JSONObject)result;
                final boolean refreshed = total < 0;
                total = answer.optInt("total");
                lastUpdated = new Date();
                final JSONArray videos = answer.optJSONArray("items");
                for (int n = 0; videos != null && n < videos.length(); n++) {
                    final int index = page * PAGE + n;
                    final ChannelItem item = new ChannelItem(new VideoPost(videos.optJSONObject(n)), new ActivityEvent(videos.optJSONObject(n)), context, null, index);
                    item.setSource(Channel.this);
                    while (items.size() <= index) {
                        items.add(null);
                    }
                    items.set(index, item);
                    for (final ChannelCellListener listener : listeners()) {
                        listener.onItemChanged(index, item);
                    }
                }
                for (final ChannelCellListener listener : listeners()) {
                    listener.onDataChanged();
                    listener.onLoadFinished();
                    if (refreshed) {
                        listener.onRefreshFinished();
                    }
                    if (total == 0) {
                        listener.onEmpty();
                    }
                }
                if (page == 0 && videos != null && videos.length() > 0) {
                    loadActivityThumb(new ActivityEvent(videos.optJSONObject(0)));
                }
            }

            @Override
            public void onFailure(final Throwable error)
            {
                loadingPages.remove(Integer.valueOf(page));
                for (final ChannelCellListener listener : listeners()) {
                    listener.onLoadFinished();
                }
            }
        });
    }

    /** Asks the backend for count videos from offset; answers {total, items}. */
    void fetch(final int offset, final int count, final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("channel/feed", callback, "channel", getRecord() != null ? getRecord().getId() : 0, "offset", offset, "count", count);
    }

    private void loadActivityThumb(final ActivityEvent newest)
    {
        newest.loadThumbnail(new Picture()
        {
            @Override
            public void onSuccess(final Object bitmap)
            {
                activityThumb = (Bitmap)bitmap;
                for (final ChannelCellListener listener : listeners()) {
                    listener.onBitmapReady(activityThumb);
                    listener.onRefresh();
                }
            }
        });
    }

    /** A picture load whose failure and cancellation leave things as they are. */
    abstract static class Picture implements ThumbnailCallback
    {
        @Override
        public void onFailure(final Throwable error)
        {
        }

        @Override
        public void onCancel()
        {
        }
    }
}
