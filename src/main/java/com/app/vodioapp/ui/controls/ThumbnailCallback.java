package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

/**
 * A view that shows a picture loaded for it.
 */
public interface ThumbnailCallback
{
    void onThumbnailLoaded(Bitmap thumb);
}
