package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * The OK button of the rotate hint: the hint counts as seen and the tutorial closes, which lets
 * the video play.
 */
final class RotateTutorialDismissListener implements View.OnClickListener
{
    private RotateTutorialListener listener;

    RotateTutorialDismissListener(final RotateTutorialListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onClick(final View v)
    {
        MainActivity.getTutorialTracker().markShown("30");
        listener.activity.dismissTutorial();
    }
}
