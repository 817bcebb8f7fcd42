package com.app.vodioapp.ui.controls;

import android.view.animation.Animation;

/**
 * Follows the channel strip's slide-in; the strip is already shown and selected when it starts,
 * so nothing is left to do at either end.
 */
final class ShowAnimationListener implements Animation.AnimationListener
{
    ShowAnimationListener()
    {
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }
}
