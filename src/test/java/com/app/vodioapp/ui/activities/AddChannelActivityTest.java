/*
 * Drives the add-channel screen with real clicks and drags and checks its bundle tiles, its
 * channel rows and their tick boxes against the channels the backend keeps. A row reads as its
 * title plus " +" when ticked or " -" when not. swipeTo and swipeVerticalTo work out the drag that
 * brings a bundle under the list's centre, and drag replays it as slow touch events. To reach the
 * failure paths, the tests point the app at an address with no listener, or change the account's
 * channels straight at the backend so that a later tap is refused.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.app.TestBackend;
import com.app.TestHost;
import com.app.data.AppConfig;
import com.app.model.ChannelBundle;
import com.app.vodioapp.ui.controls.ChannelsQuickNavigationAddChannelView;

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
public class AddChannelActivityTest
{
    /**
     * Each test instance gets its own host.
     */
    private final TestHost host = new TestHost();

    @Test
    public void tickingAndUntickingChannelsChangesTheMainScreensChannels()
    {
        final AddChannelActivity add = openAddChannel(host.toMainScreen("t-news"), true);
        // The strip's tiles and the rows of the bundle it opens on.
        assertEquals("[Your channels, Social feeds, Main Channels, News, Music, Entertainment, What's New]", tiles(add).toString());
        assertEquals("[Daily News +, World Report +]", rows(add).toString());

        // Unticking a row removes the channel at the backend, and the row then drops out of this
        // list.
        row(add, "World Report").performClick();
        host.runUntil(() -> !backendChannels().contains("World Report"), 10000);
        host.runUntil(() -> rows(add).toString().equals("[Daily News +]"), 10000);

        // In another bundle the unticked rows stay listed, and a tick adds the channel at the
        // backend.
        swipeTo(add, "Music");
        assertEquals("[Music Videos -, Live Sessions -]", rows(add).toString());
        row(add, "Music Videos").performClick();
        host.runUntil(() -> backendChannels().contains("Music Videos"), 10000);
        assertEquals("[Music Videos +, Live Sessions -]", rows(add).toString());

        // Back in News, the channel removed earlier is now listed unticked.
        swipeTo(add, "News");
        assertEquals("[Daily News +, World Report -]", rows(add).toString());
        row(add, "Daily News").performClick();
        host.runUntil(() -> !backendChannels().contains("Daily News"), 10000);
        assertEquals("[Daily News -, World Report -]", rows(add).toString());

        // Going back reloads the main screen's pages, which now hold only Music Videos.
        add.onBackPressed();
        host.run(500);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("[Music Videos]", pages().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void aFailedLoadOffersRetryAndARefusedChangeSaysSo()
    {
        final MainActivity main = host.toMainScreen("t-news");
        // Kept so the working server can be restored before the retry.
        final String server = AppConfig.getInstance().getApiClient().getBaseUrl();
        // Nothing is expected to listen on port 9 of the local host, so loading the channels
        // fails.
        TestBackend.setServer(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/");
        // This time from the quick navigation: a tap on its button, then its last item, the "+".
        final View button = main.findViewById(R.id.main_activity_quick_navigation_btn);
        // A tap made by hand: down and up 50 ms apart at the button's centre.
        final long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, button.getWidth() / 2, button.getHeight() / 2, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, button.getWidth() / 2, button.getHeight() / 2, 0));
        host.run(1000);
        final ViewGroup items = (ViewGroup)main.findViewById(R.id.parentView);
        // The "+" item is the last child of the quick navigation.
        assertTrue(items.getChildAt(items.getChildCount() - 1) instanceof ChannelsQuickNavigationAddChannelView);
        items.getChildAt(items.getChildCount() - 1).performClick();
        // false: waits for the error dialog, not for loaded content.
        AddChannelActivity add = follow(false);
        assertEquals("The channels could not be loaded.", TestHost.dialogText());
        // Declining the retry leaves the screen's content hidden.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(View.INVISIBLE, add.findViewById(R.id.control_add_channel_activity_root).getVisibility());
        add.onBackPressed();
        host.run(300);

        add = openAddChannel(main, false);
        // The server is restored before Retry is clicked, so the second load succeeds.
        TestBackend.setServer(RuntimeEnvironment.getApplication(), server);
        click(AlertDialog.BUTTON_POSITIVE);
        host.runUntil(() -> host.top().findViewById(R.id.control_add_channel_activity_root).getVisibility() == View.VISIBLE, 10000);
        host.run(600);
        // With the land qualifier this screen shows the vertical bundle list and hides the
        // horizontal strip.
        assertEquals(View.VISIBLE, add.findViewById(R.id.add_channel_select_bundle_vertical).getVisibility());
        assertEquals(View.GONE, add.findViewById(R.id.add_channel_select_bundle_horizontal).getVisibility());

        swipeVerticalTo(add, "Music");
        assertEquals("[Music Videos -, Live Sessions -]", rows(add).toString());
        // The channel is added at the backend behind the screen, so the tap that asks to add it is
        // refused. The row then shows the backend's state, ticked.
        change("channel/add", 3);
        row(add, "Music Videos").performClick();
        host.runUntil(() -> TestHost.dialogText() != null, 10000);
        assertEquals("Error: The channel could not be added. Please try again.", TestHost.dialogText());
        click(AlertDialog.BUTTON_POSITIVE);
        host.run(300);
        assertEquals("[Music Videos +, Live Sessions -]", rows(add).toString());

        // The same at the backend for removal, so the next tap, asking to remove the channel, is
        // refused.
        change("channel/remove", 3);
        row(add, "Music Videos").performClick();
        host.runUntil(() -> TestHost.dialogText() != null, 10000);
        assertEquals("Error: The channel could not be removed. Please try again.", TestHost.dialogText());
    }

    /** On a tall screen the second bundle, picked in the vertical list, settles in its middle too. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void theSecondBundleSettlesInTheMiddleOfATallList()
    {
        final AddChannelActivity add = openAddChannel(host.toMainScreen("t-news"), true);
        swipeVerticalTo(add, "Social feeds");
        final ListView list = (ListView)add.findViewById(R.id.add_channel_select_bundle_vertical_list_view);
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted from position 2.
        final View row = list.getChildAt(2 - list.getFirstVisiblePosition());
        // The row's centre must lie within one pixel of the list's middle.
        assertEquals(list.getHeight() / 2, row.getTop() + row.getHeight() / 2, 1);
    }

    // --- the user's moves and what he sees

    private AddChannelActivity openAddChannel(final MainActivity main, final boolean loads)
    {
        // The action bar's add button. loads tells follow whether to wait for the loaded content
        // or for a dialog.
        main.getActionBar().getCustomView().findViewById(R.id.add_channel_btn).performClick();
        return follow(loads);
    }

    /**
     * Makes the started activity the top one. It then waits up to 20 s either for the content to
     * show or, when a failed load is expected, for any dialog, and gives animations 600 ms more.
     */
    private AddChannelActivity follow(final boolean loads)
    {
        host.follow();
        final AddChannelActivity add = (AddChannelActivity)host.top();
        host.runUntil(() -> loads ? add.findViewById(R.id.control_add_channel_activity_root).getVisibility() == View.VISIBLE : TestHost.dialogText() != null, 20000);
        host.run(600);
        return add;
    }

    private void click(final int button)
    {
        // Acts on the most recent dialog, so it must be called while that dialog is the one meant.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        host.run(100);
    }

    /** A change of the account's channels made elsewhere (another device), straight at the backend. */
    private static void change(final String path, final int channel)
    {
        // Fails the test at once if the backend answers with an error.
        final TestBackend.Answer answer = new TestBackend.Answer();
        AppConfig.getInstance().getApiClient().post(path, answer, "channel", channel);
        assertTrue(answer.await().error == null);
    }

    /**
     * The horizontal list's first child is the row of tiles, and the tiles are its children.
     */
    private static ViewGroup strip(final AddChannelActivity add)
    {
        return (ViewGroup)((ViewGroup)add.findViewById(R.id.add_channel_select_bundle_horizontal_list_view)).getChildAt(0);
    }

    private static List<String> tiles(final AddChannelActivity add)
    {
        final List<String> names = new ArrayList<String>();
        for (int i = 0; i < strip(add).getChildCount(); i++) {
            names.add(((TextView)strip(add).getChildAt(i).findViewById(R.id.add_channel_select_bundle_item_title)).getText().toString());
        }
        return names;
    }

    /** Drags the bundle strip until the named tile sits under its centre, and lets it settle. */
    private void swipeTo(final AddChannelActivity add, final String name)
    {
        final View list = add.findViewById(R.id.add_channel_select_bundle_horizontal_list_view);
        final View tile = strip(add).getChildAt(tiles(add).indexOf(name));
        // dx moves the tile's content centre, left plus left padding plus half the unpadded width,
        // to the list's centre in scrolled coordinates. Example: width 400, scrollX 0, tile left
        // 500, padding 10 and 10, width 120 give a centre of 560, so dx = 200 - 560 = -360, a drag
        // left by 360.
        drag(list, list.getWidth() / 2 + list.getScrollX() - tile.getLeft() - tile.getPaddingLeft() - (tile.getWidth() - tile.getPaddingLeft() - tile.getPaddingRight()) / 2, 0);
    }

    /** Drags the vertical bundle list until the named bundle's row sits in its middle, and lets it settle. */
    private void swipeVerticalTo(final AddChannelActivity add, final String name)
    {
        final ListView list = (ListView)add.findViewById(R.id.add_channel_select_bundle_vertical_list_view);
        // The adapter position of the row under the list's centre; the drag is measured from that
        // row.
        final int middle = list.pointToPosition(list.getWidth() / 2, list.getHeight() / 2);
        final View row = list.getChildAt(middle - list.getFirstVisiblePosition());
        int target = 0;
        // Finds the named bundle's index in the screen's items. A name that is not there runs past
        // the end and throws.
        while (!((ChannelBundle)add.items.get(target)).getName().equals(name)) {
            target++;
        }
        // dy first centres the middle row, then adds one row height for each row between it and
        // the target, header views included; equal row heights are assumed. Example: height 600,
        // rows 100 high, middle row top 250, middle 3, target 0, one header give dy = 300 - 250 -
        // 50 - (0 + 1 - 3) * 100 = 200, a drag down by two rows.
        drag(list, 0, list.getHeight() / 2 - row.getTop() - row.getHeight() / 2 - (target + list.getHeaderViewsCount() - middle) * row.getHeight());
    }

    /** A slow drag by (dx, dy) from the middle of a view, with no fling at its end. */
    private void drag(final View view, final int dx, final int dy)
    {
        final long down = SystemClock.uptimeMillis();
        final int x = view.getWidth() / 2;
        final int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 100 ms apart, each one twentieth further, so the twentieth lands exactly on
        // (dx, dy).
        for (int n = 1; n <= 20; n++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + n * 100, MotionEvent.ACTION_MOVE, x + dx * n / 20, y + dy * n / 20, 0));
        }
        // The up comes 500 ms after the last move and at the same point, so no speed is left for a
        // fling. The wait after it lets the list settle.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 2500, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        host.run(1500);
    }

    private static List<String> rows(final AddChannelActivity add)
    {
        final ListView list = (ListView)add.findViewById(R.id.lstItems);
        final List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            final View row = list.getChildAt(i);
            // " +" for a ticked box, " -" for an unticked one.
            rows.add(((TextView)row.findViewById(R.id.txtChannelTitle)).getText() + (((CheckBox)row.findViewById(R.id.add_channel_cell_checkbox)).isChecked() ? " +" : " -"));
        }
        return rows;
    }

    private static View row(final AddChannelActivity add, final String title)
    {
        // Only visible children are searched, so a row scrolled out of view fails the test, and
        // the failure lists the rows that are shown.
        final ListView list = (ListView)add.findViewById(R.id.lstItems);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView)list.getChildAt(i).findViewById(R.id.txtChannelTitle)).getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + title + " in " + rows(add));
    }

    private static List<String> pages()
    {
        final List<String> titles = new ArrayList<String>();
        // Reads MainActivity's static pager, that is, whichever main screen set it last.
        for (int i = 0; i < MainActivity.viewPager.getPagerAdapter().getCount(); i++) {
            titles.add(MainActivity.viewPager.getPagerAdapter().getChannel(i).getTitle());
        }
        return titles;
    }

    /** The account's channels as the backend keeps them. */
    private static List<String> backendChannels()
    {
        // Asks the backend directly for account/startup, bypassing the screen, and lists the
        // channel titles in the order the backend gives them.
        final TestBackend.Answer answer = new TestBackend.Answer();
        AppConfig.getInstance().getApiClient().post("account/startup", answer);
        final JSONArray channels = ((JSONObject)answer.await().result).optJSONArray("channels");
        final List<String> titles = new ArrayList<String>();
        for (int i = 0; i < channels.length(); i++) {
            titles.add(channels.optJSONObject(i).optString("title"));
        }
        return titles;
    }
}
