package com.app.vodioapp.ui.controls;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Ends the first half of the player's bounce at either end of the channel: slides it back from
 * the offset to its place.
 */
final class SlideBackListener implements Animation.AnimationListener
{
    private VideoPlayerContainer container;
    private int offset;

    SlideBackListener(final VideoPlayerContainer container, final int offset)
    {
        this.container = container;
        this.offset = offset;
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        final TranslateAnimation back = new TranslateAnimation(offset, 0, 0, 0);
        back.setDuration(150);
        container.startAnimation(back);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }
}
