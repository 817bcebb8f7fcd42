/*
 * Checks the settings and notifications screens. Each checkbox row shows its setting, one click
 * flips it, and the new value is kept both in the device's "account" shared preferences and on the
 * backend. rows reads a screen as "title=checked;" pairs, tickAll clicks every checkbox once, and
 * stored lists the device and backend values side by side. Reopening the settings screen shows the
 * flipped values.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.TestBackend;
import com.app.TestHost;

import games.tv.magazine.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest
{
    /**
     * The first three keys back the settings screen's rows in order and the last two back the
     * notifications screen's rows, matching the ranges stored(0, 3) and stored(3, 5).
     */
    private static final String[] KEYS = {"USER_CONFIGURATION_CONTINUOUSE", "USER_CONFIGURATION_SHARE_ACTIVITY_FACEBOOK",
        "USER_CONFIGURATION_SHARE_ACTIVITY_TWITTER", "USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS", "USER_CONFIGURATION_SEND_PERSONAL_NOTIFICATIONS"};

    /** Each row of a settings screen as "title=checked". */
    private static String rows(final Activity screen, final int list)
    {
        final ListView rows = (ListView)screen.findViewById(list);
        final StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.append(((TextView)rows.getChildAt(i).findViewById(R.id.preference_textview)).getText()).append('=')
                .append(((CheckBox)rows.getChildAt(i).findViewById(R.id.preference_checkbox)).isChecked()).append(';');
        }
        return shown.toString();
    }

    /** The settings as kept on the device (from the key'th on) and on the backend. */
    private static String stored(final int from, final int to) throws Exception
    {
        final JSONObject kept = new JSONObject(org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE)
            .getString("user", "{}")).getJSONObject("settings");
        final JSONObject backend = ((JSONObject)new TestBackend.Answer().awaitAfter("account/startup").result).getJSONObject("user").getJSONObject("settings");
        final StringBuilder settings = new StringBuilder();
        for (int i = from; i < to; i++) {
            settings.append(kept.getBoolean(KEYS[i])).append('/').append(backend.getBoolean(KEYS[i])).append(';');
        }
        return settings.toString();
    }

    private static void tickAll(final TestHost host, final Activity screen, final int list)
    {
        final ListView rows = (ListView)screen.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // One click per checkbox flips every setting on the screen once.
            rows.getChildAt(i).findViewById(R.id.preference_checkbox).performClick();
        }
        // Gives the saves to the device and the backend time to finish before stored reads them.
        host.run(200);
    }

    @Test
    public void eachCheckboxShowsAndStoresItsSetting() throws Exception
    {
        final TestHost host = new TestHost();
        final MainActivity main = host.toMainScreen("t-music");

        Screens.tapRow(host, main, main.getString(R.string.options_preference));
        final PreferencesActivity preferences = (PreferencesActivity)host.top();
        assertEquals("Play the next video automatically=true;Share my activity on Facebook=false;Share my activity on Twitter=false;",
            rows(preferences, R.id.preferences_list));
        tickAll(host, preferences, R.id.preferences_list);
        // Autoplay went from true to false and both shares from false to true, with the device and
        // the backend agreeing on each.
        assertEquals("false/false;true/true;true/true;", stored(0, 3));
        preferences.onBackPressed();
        host.run(300);
        Screens.tapRow(host, main, main.getString(R.string.options_preference));
        // Reopening shows the flipped values, so the screen reads what was kept.
        assertEquals("Play the next video automatically=false;Share my activity on Facebook=true;Share my activity on Twitter=true;",
            rows(host.top(), R.id.preferences_list));
        host.top().onBackPressed();
        host.run(300);

        Screens.tapRow(host, main, main.getString(R.string.options_notifications));
        final NotificationsConfigActivity notifications = (NotificationsConfigActivity)host.top();
        // Both notification kinds start on.
        assertEquals("Editorial notifications=true;Personal notifications=true;", rows(notifications, R.id.notification_config_list));
        tickAll(host, notifications, R.id.notification_config_list);
        assertEquals("false/false;false/false;", stored(3, 5));
        // After the click the last row, personal notifications, reads unchecked.
        assertTrue(rows(notifications, R.id.notification_config_list).endsWith("=false;"));
    }
}
