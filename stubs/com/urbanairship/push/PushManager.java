package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.UAirship;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Urban Airship's PushManager. There is no push service here: deliver() plays the
 * service's part for one push. While push is enabled it draws the push with the app's builder,
 * posts it, and tells the app's intent receiver; opened() tells the receiver the user opened it.
 */
public class PushManager
{
    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID";
    private static final PushManager shared = new PushManager();
    private boolean pushEnabled;
    private BasicPushNotificationBuilder notificationBuilder = new BasicPushNotificationBuilder();
    private Class<?> intentReceiver;

    public static PushManager shared()
    {
        return shared;
    }

    public static void enablePush()
    {
        shared.pushEnabled = true;
    }

    public boolean isPushEnabled()
    {
        return pushEnabled;
    }

    public void setNotificationBuilder(final BasicPushNotificationBuilder builder)
    {
        notificationBuilder = builder;
    }

    public BasicPushNotificationBuilder getNotificationBuilder()
    {
        return notificationBuilder;
    }

    public void setIntentReceiver(final Class<?> receiver)
    {
        intentReceiver = receiver;
    }

    public Class<?> getIntentReceiver()
    {
        return intentReceiver;
    }

    /** One push arrives; returns the id of its notification, or -1 when push is off. */
    public int deliver(final String alert, final Map<String, String> extras)
    {
        if (!pushEnabled) {
            return -1;
        }
        final Context context = UAirship.shared().getApplicationContext();
        final int id = notificationBuilder.getNextId(alert, extras);
        final Notification notification = notificationBuilder.buildNotification(alert, extras);
        if (notification != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
        }
        tell(ACTION_PUSH_RECEIVED, alert, extras, id);
        return id;
    }

    /** The user opens the notification of a delivered push. */
    public void opened(final String alert, final Map<String, String> extras, final int id)
    {
        tell(ACTION_NOTIFICATION_OPENED, alert, extras, id);
    }

    private void tell(final String action, final String alert, final Map<String, String> extras, final int id)
    {
        if (intentReceiver == null) {
            return;
        }
        final Context context = UAirship.shared().getApplicationContext();
        final Intent intent = new Intent(action).setClass(context, intentReceiver);
        intent.putExtra(EXTRA_ALERT, alert).putExtra(EXTRA_NOTIFICATION_ID, id);
        for (final Map.Entry<String, String> extra : new HashMap<String, String>(extras).entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        context.sendBroadcast(intent);
    }
}
