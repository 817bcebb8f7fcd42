package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.listener.ManagedActivity;

/**
 * Drops a destroyed screen from MainActivity's list of open activities.
 */
final class RemoveActivityTask implements Runnable
{
    private final ManagedActivity activity;

    RemoveActivityTask(final ManagedActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        MainActivity.activeActivities.remove(activity);
    }
}
