package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the main screen's loading bar away once its fade-out has run.
 */
final class HideLoadingListener implements Animation.AnimationListener
{
    private final View view;

    HideLoadingListener(final View view)
    {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        view.setVisibility(View.GONE);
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
