package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.common.ThumbnailCallback;

/**
 * Puts the signed-in user's photo into the profile header once it has loaded. Without it the
 * header keeps its profile icon.
 */
final class ProfilePhotoCallback implements ThumbnailCallback
{
    private ImageView imageView;

    ProfilePhotoCallback(final ImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess(final Object bitmap)
    {
        this.imageView.setImageBitmap((Bitmap) bitmap);
    }

    @Override
    public final void onFailure(final Throwable t)
    {
    }

    @Override
    public final void onCancel()
    {
    }
}
