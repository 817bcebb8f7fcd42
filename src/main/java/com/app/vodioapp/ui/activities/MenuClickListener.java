package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * The header's menu button: opens the options drawer, or closes it when it is open.
 */
final class MenuClickListener implements View.OnClickListener
{
    private final MainActivity activity;

    MenuClickListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        if (activity.drawerLayout.isDrawerOpen(activity.leftDrawer)) {
            activity.drawerLayout.closeDrawer(activity.leftDrawer);
        }
        else {
            activity.drawerLayout.openDrawer(activity.leftDrawer);
        }
    }
}
