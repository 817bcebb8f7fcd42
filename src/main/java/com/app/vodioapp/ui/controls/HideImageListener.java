package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the loading image's fade-out: hides it, from where showView brings it back.
 */
final class HideImageListener implements Animation.AnimationListener
{
    private VideoViewVideoLoadingImage image;

    HideImageListener(final VideoViewVideoLoadingImage image)
    {
        this.image = image;
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        image.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }
}
