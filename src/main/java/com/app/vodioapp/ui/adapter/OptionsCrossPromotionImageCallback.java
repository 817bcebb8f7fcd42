package com.app.vodioapp.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.common.ThumbnailCallback;

/**
 * Puts a promoted app's picture on its row of the options menu once loaded; without it the row
 * keeps its placeholder.
 */
final class OptionsCrossPromotionImageCallback implements ThumbnailCallback
{
    private final ImageView imageView;

    OptionsCrossPromotionImageCallback(final ImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess(final Object bitmap)
    {
        imageView.setImageBitmap((Bitmap)bitmap);
    }

    @Override
    public final void onFailure(final Throwable error)
    {
    }

    @Override
    public final void onCancel()
    {
    }
}
