package com.app.vodioapp.ui.adapter;

import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.listener.DrawerCallbacks;

/**
 * The options menu's Show tutorials row: the drawer closes and every tutorial is due again, the
 * main screen's starting at once.
 */
final class ShowTutorialsClickListener implements View.OnClickListener
{
    ShowTutorialsClickListener()
    {
    }

    @Override
    public final void onClick(final View v)
    {
        if (MainActivity.getCurrentActivity() instanceof DrawerCallbacks) {
            ((DrawerCallbacks)MainActivity.getCurrentActivity()).closeDrawerIfOpen();
        }
        MainActivity.getTutorialTracker().reset();
    }
}
