/*
 * Runs when the footer's fade-out ends: the transition flag is cleared, the waiting post becomes
 * current, and the content fades back in over 150 ms.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Ends the footer's fade-out: shows the video that waited for it and fades the content back in.
 */
final class ReplaceFadeListener implements Animation.AnimationListener
{
    private VideoViewVerticalFotter fotter;
    private View content;

    ReplaceFadeListener(final VideoViewVerticalFotter fotter, final View content)
    {
        this.fotter = fotter;
        this.content = content;
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        fotter.transitioning = false;
        fotter.setCurrentPost(fotter.pendingPost);
        // Emptied after use, so a later fade end does not apply the same post again.
        fotter.pendingPost = null;
        final AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(150);
        content.startAnimation(fadeIn);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }
}
