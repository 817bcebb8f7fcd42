package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.listener.ShowcaseListener;

/**
 * The OK button of the rotate hint: the hint counts as seen and the tutorial closes, which lets
 * the video play.
 */
final class RotateTutorialDismissListener implements ShowcaseListener
{
    private RotateTutorialListener listener;

    RotateTutorialDismissListener(final RotateTutorialListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onShowcaseFinished()
    {
        MainActivity.getTutorialTracker().markShown("30");
        listener.activity.dismissTutorial();
    }
}
