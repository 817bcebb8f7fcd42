package com.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.urbanairship.push.BasicPushNotificationBuilder;
import com.urbanairship.push.PushManager;

/**
 * The push receiver: a received push is drawn by the builder set here; an opened one starts the app.
 */
public class NotificationsManager extends BroadcastReceiver
{
    public static void setNotificationBuilder(final BasicPushNotificationBuilder builder)
    {
        PushManager.shared().setNotificationBuilder(builder);
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        if (PushManager.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
