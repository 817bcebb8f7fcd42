package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the sign-in screen's progress bar once its fade-out has ended.
 */
final class SigninLoadingFadeListener implements Animation.AnimationListener
{
    private View view;

    SigninLoadingFadeListener(final View view)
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
