package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * The OK of the customize-channels tutorial, its last page: closes the tutorial.
 */
final class TutorialOkClickListener implements View.OnClickListener
{
    private final CustomizeChannelsTutorialStep step;

    TutorialOkClickListener(final CustomizeChannelsTutorialStep step)
    {
        this.step = step;
    }

    @Override
    public final void onClick(final View v)
    {
        if (step.activity.tutorialOverlay != null) {
            step.activity.tutorialOverlay.hide();
            step.activity.tutorialOverlay = null;
        }
    }
}
