package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Takes the tutorial overlay off the screen once it has faded out (after the draw pass that
 * reported the end).
 */
final class ShowcaseFadeOutListener implements Animation.AnimationListener, Runnable
{
    private final ShowcaseOverlay overlay;

    ShowcaseFadeOutListener(final ShowcaseOverlay overlay)
    {
        this.overlay = overlay;
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        overlay.setVisibility(View.GONE);
        overlay.post(this);
    }

    @Override
    public final void run()
    {
        final ViewGroup parent = (ViewGroup)overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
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
