/*
 * Runs when the fade-out of the player's title and watermark ends. It clears the transition flag,
 * shows the post that was waiting, and fades the views back in over 150 ms.
 */
package com.app.vodioapp.ui.controls;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Ends the fade-out of the player's title and watermark: shows the video that waited for it and
 * fades them back in.
 */
final class PostSwapAnimationListener implements Animation.AnimationListener
{
    private VideoViewPlayerControlsSuperView superview;
    private View titleView;
    private View watermarkView;

    PostSwapAnimationListener(final VideoViewPlayerControlsSuperView superview, final View titleView, final View watermarkView)
    {
        this.superview = superview;
        this.titleView = titleView;
        this.watermarkView = watermarkView;
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        // The swap is over, so the flag is cleared before the waiting post is shown.
        superview.transitioning = false;
        superview.setCurrentPost(superview.pendingPost);
        // Emptied after use, so a later fade end does not show the same post again.
        superview.pendingPost = null;
        final AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(150);
        // The title fades in only in landscape; the watermark fades in whatever the orientation.
        if (superview.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleView.startAnimation(fadeIn);
        }
        watermarkView.startAnimation(fadeIn);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }
}
