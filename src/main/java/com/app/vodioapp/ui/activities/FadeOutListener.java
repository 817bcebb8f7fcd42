package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a view once its fade-out animation has ended.
 */
final class FadeOutListener implements Animation.AnimationListener
{
    private final View view;

    FadeOutListener(final View view)
    {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }
}
