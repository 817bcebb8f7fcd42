package com.app.vodioapp.ui.adapter;

import android.widget.CompoundButton;

import com.app.data.SettingKey;

/**
 * The personal-notifications box: stores the setting (kept for the next start and sent to the
 * backend, which decides the pushes).
 */
final class PersonalNotificationsCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    private final NotificationPreferencesAdapter adapter;

    PersonalNotificationsCheckedListener(final NotificationPreferencesAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        this.adapter.preferences.setEnabled(SettingKey.USER_CONFIGURATION_SEND_PERSONAL_NOTIFICATIONS, isChecked);
    }
}
