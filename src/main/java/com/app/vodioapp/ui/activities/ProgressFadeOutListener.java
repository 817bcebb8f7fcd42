/*
 * Ends the messages screen's switch from loading to content: when the progress bar's fade-out
 * ends, the bar leaves the layout and the message grid shows in its place.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.Animation;

import games.tv.magazine.R;

/**
 * Ends the fade-out of the messages screen's progress bar: the bar goes away and the grid shows.
 */
final class ProgressFadeOutListener implements Animation.AnimationListener
{
    private final MessagesActivity activity;
    private final View progressBar;

    ProgressFadeOutListener(final MessagesActivity activity, final View progressBar)
    {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationEnd(final Animation animation)
    {
        this.progressBar.clearAnimation();
        this.progressBar.setVisibility(View.GONE);
        // The grid is looked up by id and shown only after the bar is gone, so the two never
        // appear together.
        this.activity.findViewById(R.id.message_activity_grid_view).setVisibility(View.VISIBLE);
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
