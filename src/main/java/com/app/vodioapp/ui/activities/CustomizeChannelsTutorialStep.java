/*
 * When a showcase step ends, this turns MainActivity's tutorial overlay into a customize-channels
 * panel. It inflates that layout as the overlay's custom view, clears the showcase and shows an OK
 * button wired to TutorialOkClickListener.
 */
package com.app.vodioapp.ui.activities;

import android.view.LayoutInflater;
import android.view.View;

import com.app.vodioapp.ui.listener.ShowcaseListener;

import games.tv.magazine.R;

final class CustomizeChannelsTutorialStep
    implements ShowcaseListener
{
    /**
     * The activity is held so that its overlay and context can be reached when the callback runs.
     */
    final MainActivity activity;

    CustomizeChannelsTutorialStep(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public final void onShowcaseFinished()
    {
        View view = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.control_tutrial_customize_channels, null);
        activity.tutorialOverlay.setCustomView(view);
        activity.tutorialOverlay.clearShowcase();
        activity.tutorialOverlay.showButton();
        activity.tutorialOverlay.setButtonText(activity.getBaseContext().getString(R.string.ok));
        activity.tutorialOverlay.setButtonClickListener(new TutorialOkClickListener(this));
    }
}
