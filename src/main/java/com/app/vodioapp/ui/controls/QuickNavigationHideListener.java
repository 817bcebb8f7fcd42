package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the quick navigation strip's slide down: the strip is hidden (isOpen turns false) and its
 * listener is told it has closed.
 */
final class QuickNavigationHideListener implements Animation.AnimationListener
{
    private final ChannelsQuickNavigationView quickNavigation;
    private final View view;

    QuickNavigationHideListener(final ChannelsQuickNavigationView quickNavigation, final View view)
    {
        this.quickNavigation = quickNavigation;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        view.setVisibility(View.INVISIBLE);
        if (quickNavigation.navigationListener != null) {
            quickNavigation.navigationListener.onQuickNavigationReady();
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
