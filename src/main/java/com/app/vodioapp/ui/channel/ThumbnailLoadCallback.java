package com.app.vodioapp.ui.channel;

import android.graphics.Bitmap;

import com.app.common.ThumbnailCallback;

/**
 * Completes the video-thumbnail load for one ChannelItem. Every outcome clears loader and task, so
 * addDelegate can start a new load; a load cancelled while an observer came back starts again.
 */
final class ThumbnailLoadCallback implements ThumbnailCallback
{
    private final ChannelItem item;
    private final ChannelItem observed;

    ThumbnailLoadCallback(final ChannelItem item, final ChannelItem observed)
    {
        this.item = item;
        this.observed = observed;
    }

    @Override
    public final void onCancel()
    {
        this.item.thumbTask = null;
        this.item.thumbLoader = null;
        // An observer joined while the load was being cancelled: it still waits for the picture.
        if (!this.item.delegates.isEmpty()) {
            this.item.thumbLoader = this;
            this.item.thumbTask = this.item.getVideo().loadThumbnail(this);
        }
    }

    @Override
    public final void onSuccess(final Object data)
    {
        this.item.thumbLoader = null;
        this.item.thumbTask = null;
        this.item.thumbnail = (Bitmap)data;
        this.observed.notifyDelegates();
    }

    @Override
    public final void onFailure(final Throwable t)
    {
        this.item.thumbLoader = null;
        this.item.thumbTask = null;
    }
}
