package com.urbanairship.push;

import android.app.Notification;

import com.urbanairship.UAirship;

import java.util.Map;

/** Stand-in for Urban Airship's BasicPushNotificationBuilder: a plain notification of the alert, one id per push. */
public class BasicPushNotificationBuilder
{
    private static int nextId = 1000;

    public Notification buildNotification(final String alert, final Map<String, String> extras)
    {
        return new Notification.Builder(UAirship.shared().getApplicationContext())
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentText(alert).build();
    }

    public int getNextId(final String alert, final Map<String, String> extras)
    {
        return nextId++;
    }
}
