package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the quick navigation strip's fading background once it has faded out.
 */
final class FadingBgHideListener implements Animation.AnimationListener
{
    private final View fadingBg;

    FadingBgHideListener(final View fadingBg)
    {
        this.fadingBg = fadingBg;
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        fadingBg.setVisibility(View.INVISIBLE);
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
