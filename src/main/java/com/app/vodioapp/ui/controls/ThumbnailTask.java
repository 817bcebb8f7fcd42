package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

import com.app.core.CrossPromotionMessage;
import com.reporting.log.Logger;

/**
 * Loads the picture of a promotion row's message as soon as it is made, and hands it to the row
 * unless the row has let go of this task (owner set to null).
 */
final class ThumbnailTask implements com.app.common.ThumbnailCallback
{
    MessageViewCrossPromotion owner;

    ThumbnailTask(final MessageViewCrossPromotion owner)
    {
        this.owner = owner;
        ((CrossPromotionMessage)owner.message).loadImage(this);
    }

    @Override
    public final void onSuccess(final Object thumb)
    {
        if (this.owner != null) {
            this.owner.onThumbnailLoaded((Bitmap)thumb);
        }
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        Logger.log(error);
    }

    @Override
    public final void onCancel()
    {
        // nothing was loaded: the row keeps what it shows
    }
}
