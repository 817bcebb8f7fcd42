package com.app.common;

/**
 * The answer to an image load: the bitmap, a failure, or onCancel when the load was called off.
 */
public interface ThumbnailCallback extends Callback
{
    void onCancel();
}
