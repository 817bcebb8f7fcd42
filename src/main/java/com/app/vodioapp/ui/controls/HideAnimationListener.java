package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the hiding animation of the player controls or the channel strip: the view becomes
 * invisible, from where fadeIn or slideIn bring it back.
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
