package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a hiding animation (the player controls, the channel strip, a loading view or picture, the
 * quick navigation's background): the view becomes invisible, from where it is shown again.
 */
final class HideAnimationListener implements Animation.AnimationListener
{
    private View view;

    HideAnimationListener(final View view)
    {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(final Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation)
    {
    }
}
