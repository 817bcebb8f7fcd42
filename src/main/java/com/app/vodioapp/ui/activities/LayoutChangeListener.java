package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.controls.CustomRelativeLayout;

/**
 * Lays the share screen out again when its root changes size (the keyboard comes or goes); the
 * layout runs after the current pass.
 */
final class LayoutChangeListener implements CustomRelativeLayout.LayoutListener, Runnable
{
    private ShareVideoActivity activity;

    LayoutChangeListener(final ShareVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChanged(final CustomRelativeLayout view, final int width, final int height)
    {
        view.post(this);
    }

    @Override
    public final void run()
    {
        activity.layoutForOrientation(activity.getResources().getConfiguration().orientation);
    }
}
