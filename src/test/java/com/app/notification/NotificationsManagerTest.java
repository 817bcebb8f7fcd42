/*
 * Delivers pushes through PushManager.shared() under Robolectric and checks what the notification
 * manager shows and what a tap starts. deliver returns the notification id. shown applies that
 * notification's content view to read its title and message, and the unread count is read back
 * from the default shared preferences. The second test runs the app to its main screen, opens a
 * push and follows it to a new MainActivity on the pushed channel. Reading the messages there
 * clears both the badge and the posted notifications.
 */
package com.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.TestHost;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.MessagesActivityTest;
import com.app.vodioapp.ui.activities.Screens;
import com.urbanairship.push.PushManager;

import games.tv.magazine.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationsManagerTest
{
    /**
     * Pairs the arguments as name and value. An odd count throws ArrayIndexOutOfBoundsException on
     * the last name, and a repeated name keeps its last value.
     */
    private static Map<String, String> extras(final String... namesAndValues)
    {
        final Map<String, String> extras = new HashMap<String, String>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            extras.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return extras;
    }

    /** The title and the text a posted notification shows. */
    private static String shown(final Application app, final int id)
    {
        // Robolectric's shadow of the notification manager keeps the posted notifications by id.
        final Notification notification = shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        // The RemoteViews is applied into a throwaway FrameLayout only so that its TextViews can
        // be found and read.
        final View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView)view.findViewById(R.id.notification_title)).getText() + ": " + ((TextView)view.findViewById(R.id.notification_message)).getText();
    }

    @Test
    public void eachPushIsDrawnForItsMessageTypeAndCountsAsUnread()
    {
        // Built only for its effect on the app; the instance is not kept.
        new TestHost();
        final Application app = RuntimeEnvironment.getApplication();
        // Message types 1 to 4 each bring their own title. A push with no message_type falls back
        // to the app name.
        final String[][] pushes = {
            {"1", "Trending video: Hot now"}, {"2", "New channel: Hot now"}, {"3", "New version: Hot now"},
            {"4", "Try this app: Hot now"}, {null, app.getString(R.string.app_name) + ": Hot now"}};
        int count = 0;
        for (final String[] push : pushes) {
            // Every push carries message_id 7 and the text "Hot now"; only message_type differs.
            final int id = PushManager.shared().deliver("Hot now", push[0] == null ? extras("message_id", "7") : extras("message_type", push[0], "message_id", "7"));
            // Lets the posting finish before the notification is looked up by id.
            TestHost.idle(100);
            assertEquals(push[1], shown(app, id));
            // The count is stored as a string and rises by one per push: "1" after the first push,
            // "5" after the fifth.
            assertEquals(String.valueOf(++count), PreferenceManager.getDefaultSharedPreferences(app).getString(NotificationsManager.UNREAD_MESSAGES, null));
        }
        // the payload's own alert and title win; tapping the notification starts the app with the payload
        final int id = PushManager.shared().deliver("Hot now", extras("message_type", "1", "alert", "Watch this", "title", "Tonight"));
        assertEquals("Tonight: Watch this", shown(app, id));
        final Notification notification = shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        // The PendingIntent's saved intent shows which component a tap would start.
        final Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), tap.getComponent());
        // The payload travels as JSON text in notification_data, so the title pair appears in that
        // string.
        assertTrue(tap.getStringExtra("notification_data").contains("\"title\":\"Tonight\""));
    }

    @Test
    public void anOpenedPushStartsTheAppOnThePushedChannel()
    {
        final TestHost host = new TestHost();
        final MainActivity main = host.toMainScreen("t-music");
        assertEquals("5", MessagesActivityTest.badge(main));

        // Science Corner (10) is not among the user's channels
        final Map<String, String> push = extras("message_type", "2", NotificationsManager.EXTRA_CHANNEL_ID, "10");
        // One push on top of the five unread messages must raise the badge to six.
        final int id = PushManager.shared().deliver("New videos in Science Corner", push);
        host.run(200);
        assertEquals("6", MessagesActivityTest.badge(main));

        PushManager.shared().opened("New videos in Science Corner", push, id);
        // Waits up to 30 s for a MainActivity other than main, the one the opened push starts.
        host.runUntil(() -> host.top() instanceof MainActivity && host.top() != main, 30000);
        final MainActivity started = (MainActivity)host.top();
        final TextView title = (TextView)started.findViewById(R.id.channels_view_header_title_center);
        // The header shows the pushed channel's title only once the new screen has loaded that
        // channel.
        host.runUntil(() -> "Science Corner".equals(String.valueOf(title.getText())), 15000);

        // read messages: the badge goes, and so do the notifications
        Screens.tapRow(host, started, started.getString(R.string.options_messages));
        host.runUntil(() -> MessagesActivityTest.badge(started) == null, 10000);
        // The shadow's size counts the posted notifications; none is left after the messages are
        // read.
        assertEquals(0, shadowOf((NotificationManager)started.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
