package com.app.vodioapp.ui.activities;

/**
 * Shows the main screen's tutorial, if it is still due, once the pager has handled a channel
 * change. It goes the way a finished page load goes, so a failure is logged and not thrown.
 */
final class ShowTutorialsTask implements Runnable
{
    private final MainActivity activity;

    ShowTutorialsTask(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.onChannelLoadingRemoved();
    }
}
