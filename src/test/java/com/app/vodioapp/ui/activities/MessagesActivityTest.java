/*
 * Tests the messages screen: the unread badge on the drawer row, the feed of five messages loaded
 * from the test backend into a grid whose column count follows the screen size, the action each
 * message type starts, and the confirmation before clearing. The helpers read grid rows through
 * the adapter's getView, so they see every message, not only the laid-out children.
 * backendMessages reads what the backend answered to "messages", so the test compares the screen
 * against the backend's data instead of fixed strings.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.TestBackend;
import com.app.TestHost;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.controls.MessageView;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest
{
    /**
     * JUnit creates a new test instance for each test method, so each test starts with its own
     * host.
     */
    private final TestHost host = new TestHost();

    /** The unread count the drawer's Messages row shows, or null when its badge is hidden. */
    public static String badge(final MainActivity main)
    {
        // Builds the Messages row through the drawer list's adapter at the index Screens.findRow
        // gives, then reads its badge counter.
        final ListView list = (ListView)main.findViewById(R.id.options_list);
        final View row = list.getAdapter().getView(Screens.findRow(main, main.getString(R.string.options_messages)), null, list);
        final TextView counter = (TextView)row.findViewById(R.id.badge_counter);
        return counter.getVisibility() == View.VISIBLE ? counter.getText().toString() : null;
    }

    private static JSONArray backendMessages()
    {
        // The "messages" array of the backend's answer to the "messages" call, which the screen
        // made while opening.
        return ((JSONObject)new TestBackend.Answer().awaitAfter("messages").result).optJSONArray("messages");
    }

    private MessagesActivity openMessages(final MainActivity main)
    {
        Screens.tapRow(host, main, main.getString(R.string.options_messages));
        final MessagesActivity messages = (MessagesActivity)host.top();
        final GridView grid = (GridView)messages.findViewById(R.id.message_activity_grid_view);
        // Opening is complete only when the grid is visible, has an adapter and holds at least one
        // message; otherwise the test fails after 10 seconds.
        host.runUntil(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 10000);
        return messages;
    }

    /**
     * Returns the first message of the given type. In this feed, types 1 to 4 are the video,
     * channel, version and cross-promotion messages, as the assertions below pair them. A missing
     * type fails the test with the type in the message.
     */
    private static MessageView row(final MessagesActivity messages, final int type)
    {
        final GridView grid = (GridView)messages.findViewById(R.id.message_activity_grid_view);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            final MessageView row = (MessageView)grid.getAdapter().getView(i, null, grid);
            if (row.getMessage().getType() == type) {
                return row;
            }
        }
        throw new AssertionError("No message of type " + type);
    }

    /** Taps the message of that type and answers the screen it started. */
    private Intent tap(final MessagesActivity messages, final int type)
    {
        final GridView grid = (GridView)messages.findViewById(R.id.message_activity_grid_view);
        final MessageView row = row(messages, type);
        grid.performItemClick(row, 0, 0);
        // Peeks without consuming the queued start, so the intent stays available to later checks;
        // it is null when the tap started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Presses back until the screen on top closes (a first press may close a tutorial). */
    private void back()
    {
        final android.app.Activity top = host.top();
        for (int press = 0; press < 3 && host.top() == top; press++) {
            top.onBackPressed();
            host.run(400);
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-mdpi")
    public void feedLoadsInColumnsOfTheScreenWidthAndTheBadgeFollowsTheUnreadCount()
    {
        final MainActivity main = host.toMainScreen("t-music");
        // The five messages on the backend start unread.
        assertEquals("5", badge(main));

        final MessagesActivity messages = openMessages(main);
        final JSONArray sent = backendMessages();
        final GridView grid = (GridView)messages.findViewById(R.id.message_activity_grid_view);
        final List<String> shown = new ArrayList<String>();
        final List<String> expected = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            final MessageView row = (MessageView)grid.getAdapter().getView(i, null, grid);
            shown.add(row.getClass().getSimpleName() + " " + row.getMessage().getId());
            expected.add(sent.optJSONObject(i).optString("id"));
            // Opening the screen marks every sent message read on the backend.
            assertTrue("read on the backend", sent.optJSONObject(i).optBoolean("read"));
        }
        // The grid keeps the backend's order, and each message gets the view class for its type.
        assertEquals("[MessageViewWelcom " + expected.get(0) + ", MessageViewVideo " + expected.get(1) + ", MessageViewChannel " + expected.get(2)
            + ", MessageViewVersion " + expected.get(3) + ", MessageViewCrossPromotion " + expected.get(4) + "]", shown.toString());
        assertEquals(sent.optJSONObject(1).optJSONObject("video").optString("title"), ((TextView)row(messages, 1).findViewById(R.id.message_main_headline)).getText().toString());
        assertEquals(sent.optJSONObject(2).optString("text"), ((TextView)row(messages, 2).findViewById(R.id.new_channels_message_main_text)).getText().toString());
        assertEquals(sent.optJSONObject(3).optString("text"), ((TextView)row(messages, 3).findViewById(R.id.new_version_message_main_text)).getText().toString());
        assertEquals(sent.optJSONObject(4).optString("description"), ((TextView)row(messages, 4).findViewById(R.id.message_description)).getText().toString());

        // 1280 dp wide: three columns, each row 16:9 of a third of the width plus 40 dp
        assertEquals(3, grid.getNumColumns());
        // 1280 / 3 = 426 with integer division, 426 × 9 / 16 = 239, and 239 + 40 = 279 px,
        // allowing 1 px either way.
        assertEquals(1280 / 3 * 9 / 16 + 40, row(messages, 3).getLayoutParams().height, 1);
        // narrower: two columns; 600 dp: one, unless the screen is too short for a 16:9 row
        for (final String[] screen : new String[][] {{"w900dp-h700dp", "2"}, {"w600dp-h900dp", "1"}, {"w600dp-h380dp", "2"}, {"w400dp-h700dp", "1"}}) {
            RuntimeEnvironment.setQualifiers(screen[0]);
            // The screen is told about the new configuration by a direct onConfigurationChanged
            // call, so the same grid object is checked each time.
            messages.onConfigurationChanged(messages.getResources().getConfiguration());
            host.run(100);
            // The qualifier is the failure message, so a mismatch names the screen size.
            assertEquals(screen[0], Integer.parseInt(screen[1]), grid.getNumColumns());
        }

        // the messages were read: the badge goes
        back();
        assertTrue(host.top() instanceof MainActivity);
        // The badge is hidden, which badge reports as null.
        assertNull(badge(main));
    }

    @Test
    public void eachMessageRunsItsAction()
    {
        final MessagesActivity messages = openMessages(host.toMainScreen("t-music"));
        final JSONArray sent = backendMessages();

        tap(messages, 1);
        host.run(600);
        final VideoActivity video = (VideoActivity)host.top();
        // The video screen is playing the item whose key is that of the message's video.
        assertEquals(sent.optJSONObject(1).optJSONObject("video").optString("key"), ((ChannelItem)video.channel.getItem(video.videoIndex)).getVideo().getKey());
        back();

        tap(messages, 2);
        // The add-channel screen needs extra time to load its bundles.
        host.run(1500);
        // the add-channel screen lists the new channels' bundle
        final ListView channels = (ListView)host.top().findViewById(R.id.lstItems);
        final String bundle = sent.optJSONObject(2).optString("bundle");
        // Finds the bundle named by the message and compares each listed channel title, in order,
        // with the backend's channels for that bundle.
        final JSONArray bundles = ((JSONObject)new TestBackend.Answer().awaitAfter("bundles").result).optJSONArray("bundles");
        for (int b = 0; b < bundles.length(); b++) {
            if (bundles.optJSONObject(b).optString("key").equals(bundle)) {
                for (int i = 0; i < channels.getChildCount(); i++) {
                    assertEquals(bundles.optJSONObject(b).optJSONArray("channels").optJSONObject(i).optString("title"),
                        ((TextView)channels.getChildAt(i).findViewById(R.id.txtChannelTitle)).getText().toString());
                }
            }
        }
        assertEquals(bundle, AddChannelActivity.selectedBundleKey);
        // Guards against the loop above passing with no rows to compare.
        assertTrue(channels.getChildCount() > 0);
        back();
        assertTrue(host.top() == messages);

        final Intent store = tap(messages, 3);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The version message opens its market page through a VIEW intent built from its
        // "marketId".
        assertEquals("market://details?id=" + sent.optJSONObject(3).optString("marketId"), store.getDataString());
        // Lets the store start settle before the next tap, so the peeked intent belongs to the
        // cross-promotion message.
        host.run(100);
        final Intent promoted = tap(messages, 4);
        // The cross-promotion message opens the market page of its "appId".
        assertEquals("market://details?id=" + sent.optJSONObject(4).optString("appId"), promoted.getDataString());
    }

    @Test
    public void clearAllAsksFirst()
    {
        final MessagesActivity messages = openMessages(host.toMainScreen("t-music"));
        final GridView grid = (GridView)messages.findViewById(R.id.message_activity_grid_view);

        messages.findViewById(R.id.messages_clear_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(messages.getString(R.string.message_ensure_before_clear), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.run(300);
        assertFalse(dialog.isShowing());
        // Cancel clears nothing: the grid and the backend both keep all five messages.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(5, backendMessages().length());

        messages.findViewById(R.id.messages_clear_button).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // OK empties the grid once the backend call returns; the backend then has no messages
        // either.
        host.runUntil(() -> grid.getAdapter().getCount() == 0, 10000);
        assertEquals(0, backendMessages().length());
    }
}
