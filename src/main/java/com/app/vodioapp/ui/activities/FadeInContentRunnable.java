package com.app.vodioapp.ui.activities;

import android.view.View;
import android.view.animation.AnimationUtils;

import games.tv.magazine.R;

/**
 * Fades in the topic picker's content, which stays invisible until its first layout is done.
 */
final class FadeInContentRunnable implements Runnable
{
    private SelectTopicsActivity activity;
    private View root;

    FadeInContentRunnable(final SelectTopicsActivity activity, final View root)
    {
        this.activity = activity;
        this.root = root;
    }

    @Override
    public final void run()
    {
        this.root.setVisibility(View.VISIBLE);
        this.root.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.fadein));
    }
}
