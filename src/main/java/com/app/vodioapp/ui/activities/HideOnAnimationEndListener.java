/*
 * Acts only when the animation it listens to ends: the view then turns GONE, which also frees its
 * layout space; the start and repeat hooks do nothing.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a view once the animation fading it out has ended.
 */
final class HideOnAnimationEndListener implements Animation.AnimationListener
{
    private View view;

    HideOnAnimationEndListener(final View view)
    {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        this.view.setVisibility(View.GONE);
    }
}
