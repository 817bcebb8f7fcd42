/*
 * Receives the result of one tile's icon load and applies it only if the tile still shows the
 * bundle it had when the load began. Each outcome clears the tile's loading flag, and only a
 * success on a visible tile sets its icon.
 */
package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

import com.app.common.ThumbnailCallback;
import com.app.model.ChannelBundle;

/**
 * Puts a bundle icon loaded from the backend on its tile, if the tile still shows that bundle and
 * is visible.
 */
final class ImageLoadCallback implements ThumbnailCallback
{
    private AddChannelSelectBundleItem item;
    private ChannelBundle bundle;

    ImageLoadCallback(final AddChannelSelectBundleItem item)
    {
        this.item = item;
        // Kept to detect a reused tile: each callback compares it by identity with the tile's
        // current bundle.
        this.bundle = item.getBundle();
    }

    @Override
    public final void onSuccess(final Object bitmap)
    {
        if (this.item.getBundle() == this.bundle && this.item.loading)
        {
            this.item.loading = false;
            if (this.item.visible)
            {
                this.item.icon = (Bitmap)bitmap;
                this.item.imageView.setImageBitmap(this.item.icon);
            }
        }
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        if (this.item.getBundle() == this.bundle)
            this.item.loading = false;
    }

    @Override
    public final void onCancel()
    {
        if (this.item.getBundle() == this.bundle)
            this.item.loading = false;
    }
}
