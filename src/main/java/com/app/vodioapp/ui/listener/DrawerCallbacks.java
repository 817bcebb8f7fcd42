package com.app.vodioapp.ui.listener;

import android.view.View;

/**
 * The main screen's navigation, as its buttons use it.
 */
public interface DrawerCallbacks
{
    /** Opens the quick navigation strip; anchor is the button that asked for it. */
    void showQuickNavigation(View anchor);

    void closeDrawerIfOpen();
}
