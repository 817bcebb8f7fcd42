package com.app.vodioapp.ui.activities;

/**
 * Slides the channel strip away a while after the video changed.
 */
final class HideStripRunnable implements Runnable
{
    private VideoActivity activity;

    HideStripRunnable(final VideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.channelStrip != null) {
            activity.channelStrip.slideOut();
        }
    }
}
