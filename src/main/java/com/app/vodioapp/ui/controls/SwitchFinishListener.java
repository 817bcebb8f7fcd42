package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the slide from one video to the next: removes the old loading image and makes the video
 * that slid in the current one (after quick switches, the last one's end does that).
 */
final class SwitchFinishListener implements Animation.AnimationListener
{
    private VideoPlayerContainer container;
    private VideoViewVideoLoadingImage oldImage;
    private VideoPlayerContainer owner;

    SwitchFinishListener(final VideoPlayerContainer container, final VideoViewVideoLoadingImage oldImage, final VideoPlayerContainer owner)
    {
        this.container = container;
        this.oldImage = oldImage;
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        oldImage.clearAnimation();
        oldImage.unbindPost();
        container.removeView(oldImage);
        // A later switch whose old image still slides sets the item when it ends.
        for (int n = 0; n < owner.getChildCount(); n++) {
            if (owner.getChildAt(n) instanceof VideoViewVideoLoadingImage && owner.getChildAt(n).getId() == View.NO_ID) {
                return;
            }
        }
        owner.setCurrentItem(owner.pendingItem);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }
}
