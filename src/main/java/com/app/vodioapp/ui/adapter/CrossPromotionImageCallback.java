package com.app.vodioapp.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.common.ThumbnailCallback;
import com.reporting.log.Logger;

/**
 * Puts a promoted app's picture, once loaded, into its row of the "more apps" list; without one the
 * row keeps its layout's image.
 */
final class CrossPromotionImageCallback implements ThumbnailCallback
{
    private final ImageView imageView;

    CrossPromotionImageCallback(final ImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        this.imageView.setImageBitmap((Bitmap)result);
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        Logger.logException(error);
    }

    @Override
    public final void onCancel()
    {
        // Nothing was loaded; the row keeps its image.
    }
}
