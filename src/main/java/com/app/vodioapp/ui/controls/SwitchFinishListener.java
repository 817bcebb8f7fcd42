package com.app.vodioapp.ui.controls;

import android.view.animation.Animation;

/**
 * Ends the slide from one video to the next: removes the old loading image and makes the video
 * that slid in the current one.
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
        owner.setCurrentItem(owner.pendingItem);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }
}
