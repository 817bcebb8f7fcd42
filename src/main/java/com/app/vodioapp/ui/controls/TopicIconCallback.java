package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

import com.app.common.ThumbnailCallback;

/**
 * The icon of a topic with no bundled icon, loaded from the server, shown in its tile. A failed or
 * called-off load leaves the tile without an icon.
 */
final class TopicIconCallback implements ThumbnailCallback
{
    private SelectTopicItem topicItem;

    TopicIconCallback(final SelectTopicItem topicItem)
    {
        this.topicItem = topicItem;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        this.topicItem.icon = (Bitmap)result;
        this.topicItem.iconView.setImageBitmap(this.topicItem.icon);
    }

    @Override
    public final void onFailure(final Throwable t)
    {
        // Nothing to show: the tile keeps its title alone.
    }

    @Override
    public final void onCancel()
    {
        // Nothing to show: the tile keeps its title alone.
    }
}
