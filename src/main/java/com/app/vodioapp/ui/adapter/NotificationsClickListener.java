package com.app.vodioapp.ui.adapter;

import com.app.vodioapp.ui.activities.NotificationsConfigActivity;

/**
 * The options menu's Notifications row: opens the notification settings.
 */
final class NotificationsClickListener extends OpenScreenClickListener
{
    NotificationsClickListener(final OptionsAdapter adapter)
    {
        super(adapter, NotificationsConfigActivity.class);
    }
}
