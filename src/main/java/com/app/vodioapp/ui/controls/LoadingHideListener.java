package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the fade-out of the player's loading layout: hides it, so showLoading can bring it back.
 */
final class LoadingHideListener implements Animation.AnimationListener
{
    private View loadingLayout;

    LoadingHideListener(final View loadingLayout)
    {
        this.loadingLayout = loadingLayout;
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        loadingLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }
}
