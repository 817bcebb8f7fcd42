/*
 * Hides a button and its bar once the closing animation it listens to ends, reading both views
 * from the ButtonCloseAnimationListener it was built with.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Last stage of a button closing: the button and the bar holding it are hidden.
 */
final class ButtonCloseStage2Listener implements Animation.AnimationListener
{
    private final ButtonCloseAnimationListener listener;

    ButtonCloseStage2Listener(final ButtonCloseAnimationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        // Both views are read when the animation ends, not at construction. INVISIBLE keeps their
        // space in the layout, so nothing around them shifts.
        listener.button.setVisibility(View.INVISIBLE);
        listener.bar.setVisibility(View.INVISIBLE);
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
