package com.app.vodioapp.ui.listeners;

import android.graphics.Bitmap;

/**
 * Told when an image that was asked for has been loaded.
 */
public interface BitmapListener
{
    void onBitmapLoaded(Bitmap bitmap);
}
