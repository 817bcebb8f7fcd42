package com.app.vodioapp.ui.adapter;

import android.widget.CompoundButton;

import com.app.data.SettingKey;

/**
 * The share-my-activity-on-Facebook box: stores the setting (kept for the next start and sent to
 * the backend).
 */
final class PreferenceFacebookListener implements CompoundButton.OnCheckedChangeListener
{
    private final PreferencesAdapter adapter;

    PreferenceFacebookListener(final PreferencesAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        this.adapter.settings.setEnabled(SettingKey.USER_CONFIGURATION_SHARE_ACTIVITY_FACEBOOK, isChecked);
    }
}
