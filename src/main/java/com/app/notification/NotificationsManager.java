package com.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.app.data.AppConfig;
import com.app.data.ContentItem;
import com.app.vodioapp.ui.activities.SplashActivity;
import com.urbanairship.push.BasicPushNotificationBuilder;
import com.urbanairship.push.PushManager;

import java.util.List;

/**
 * The push receiver: a received push is drawn by the builder set here and counts as an unread
 * message; an opened one starts the app on the pushed channel. It also keeps the unread count that
 * the menu's BadgeControl shows.
 */
public class NotificationsManager extends BroadcastReceiver
{
    /** The push extra holding the id of the channel a push is about. */
    public static final String EXTRA_CHANNEL_ID = "channel_id";

    /** The default-preferences key (a String holding a number) of the count of unread messages. */
    public static final String UNREAD_MESSAGES = "unread_messages";

    public static void setNotificationBuilder(final BasicPushNotificationBuilder builder)
    {
        PushManager.shared().setNotificationBuilder(builder);
    }

    public static void setUnreadCount(final Context context, final int count)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(UNREAD_MESSAGES, String.valueOf(count)).apply();
    }

    /** Sets the unread count to the number of the given messages (ContentItem) not read yet. */
    public static void updateUnreadCount(final Context context, final List messages)
    {
        int count = 0;
        for (final Object message : messages) {
            if (!((ContentItem)message).isRead()) {
                count++;
            }
        }
        setUnreadCount(context, count);
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        if (PushManager.ACTION_PUSH_RECEIVED.equals(intent.getAction())) {
            final String count = PreferenceManager.getDefaultSharedPreferences(context).getString(UNREAD_MESSAGES, "0");
            setUnreadCount(context, Integer.parseInt(count) + 1);
        }
        else if (PushManager.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // The backend keeps the pushed channel as the account's pending channel; the startup
            // data brings it to the main screen, which shows it. Requests go out in order, so
            // this one is in before the started app asks for its startup data, which the splash
            // asks for again since its kept copy is dropped.
            final String channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
            if (channelId != null) {
                AppConfig.load(context);
                AppConfig.getInstance().getApiClient().post("push/open", null, "channel", channelId);
                SplashActivity.clearCachedData();
            }
            final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
