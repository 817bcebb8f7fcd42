package com.app.vodioapp.ui.adapter;

import com.app.vodioapp.ui.activities.PreferencesActivity;

/**
 * The options menu's Preferences row: opens the preferences screen.
 */
final class PreferencesClickListener extends OpenScreenClickListener
{
    PreferencesClickListener(final OptionsAdapter adapter)
    {
        super(adapter, PreferencesActivity.class);
    }
}
