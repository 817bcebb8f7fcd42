/*
 * After the first tutorial showcase ends, either shows the rotate-device step in the same tutorial
 * overlay or closes the tutorial, depending on whether the tutorial tracker still wants step "30"
 * shown.
 */
package com.app.vodioapp.ui.activities;

import android.view.LayoutInflater;
import android.view.View;

import com.app.vodioapp.ui.listener.ShowcaseListener;

import games.tv.magazine.R;

final class RotateTutorialListener implements ShowcaseListener
{
    final VideoActivity activity;
    
    RotateTutorialListener(final VideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onShowcaseFinished()
    {
        if (MainActivity.getTutorialTracker().shouldShow("30"))
        {
            // Inflated with a null root, so layout_ attributes on the layout's top view are not
            // applied here.
            final View view = LayoutInflater.from(this.activity.getBaseContext()).inflate(R.layout.control_tutrial_video_rotate, null);
            this.activity.tutorial.setButtonText(this.activity.getBaseContext().getString(R.string.ok));
            this.activity.tutorial.setCustomView(view);
            this.activity.tutorial.setButtonClickListener(new RotateTutorialDismissListener(this));
            return;
        }
        this.activity.dismissTutorial();
    }
}
