/*
 * Exercises the main screen under Robolectric by sending it touch events and clicks, then reading
 * back its views, the pager's current item and the intents that the application shadow records.
 * Most tests start from mainScreen, which marks the tutorials as seen and waits for the first
 * page's video titles. The tutorial test opens the screen without marking them. The pager and the
 * channels are reached through static members of MainActivity, so the checks read that shared
 * state directly. Touch helpers send down, move and up events spaced by TestHost.idle, and
 * host.run or runUntil lets the screen settle before each assertion. Every view lookup walks only
 * visible views, in layout order.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.TestHost;
import com.app.common.ActivityCallbacks;
import com.app.common.ActivityResultListener;
import com.app.data.CrossPromotion;
import com.app.notification.NotificationsManager;
import com.app.vodioapp.ui.channel.Channel;
import com.app.vodioapp.ui.channel.ChannelCellListener;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.controls.ChannelFragmentView;
import com.app.vodioapp.ui.controls.ChannelLoadingView;
import com.app.vodioapp.ui.controls.ChannelsQuickNavigationItemView;
import com.app.vodioapp.ui.controls.ChannelsQuickNavigationView;
import com.app.vodioapp.ui.controls.ShowcaseOverlay;
import com.app.vodioapp.ui.controls.VodioPullToRefreshListView;
import com.urbanairship.push.PushManager;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen as a user meets it: the channel pager under its two headers, the pages' video
 * grids, the options drawer, the quick navigation strip and the tutorials.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets a host of its
     * own.
     */
    private final TestHost host = new TestHost();

    @Test
    public void swipingPagerOrHeaderChangesChannelAndEachPageShowsItsVideos()
    {
        final MainActivity main = mainScreen();
        assertEquals("Daily News", centerTitle(main.mainHeaderView));
        // The secondary header lists the previous, current and next titles; on the first page the
        // previous one is empty.
        assertEquals(Arrays.asList("", "Daily News", "World Report"), texts(main.secondaryHeaderView));
        final View cell = firstCell(page(main));
        assertEquals("Morning headlines", text(cell, R.id.channel_video_cell_video_title_text));
        assertEquals("Anna Reed", text(cell, R.id.channel_video_cell_author_name_text));
        assertEquals("3:04", text(cell, R.id.channel_video_cell_duration_text));
        assertTrue(((ImageView)cell.findViewById(R.id.channel_video_cell_image_thumb)).getDrawable() instanceof BitmapDrawable);
        // Once the first page is in, no loading view is visible on it.
        assertTrue(found(page(main), ChannelLoadingView.class).isEmpty());

        // A right-to-left drag of 240 px across the pager moves to the next page; the next page
        // loads its videos only after the swipe, so the test waits for its titles.
        drag(main, 280, 250, 40, 250);
        host.runUntil(() -> !titles(page(main)).isEmpty(), 10000);
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertEquals("World Report", centerTitle(main.mainHeaderView));
        // With only two channels, the slot after the second is empty.
        assertEquals(Arrays.asList("Daily News", "World Report", ""), texts(main.secondaryHeaderView));
        assertEquals("Harbour town rebuilds", titles(page(main)).get(0));

        // The header: a finger drawn left to right across it goes back a channel.
        drag(main, 100, 24, 260, 24);
        host.run(600);
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        assertEquals("Daily News", centerTitle(main.mainHeaderView));
        assertEquals("Daily News", centerTitle(main.secondaryHeaderView));
    }

    @Test
    public void headersFadeTowardTheNextChannelsColourAlsoAfterTheOptionsSlide()
    {
        final MainActivity main = mainScreen();
        // The colour of the second channel, which both headers fade toward while the finger is
        // held.
        final int next = MainActivity.getChannelManager().getChannelAt(1).getColor();
        // From the first page, a finger held part way toward the next: both headers fade to its colour.
        long down = holdPartWay(main);
        // holdPartWay leaves the finger down, so these reads see the screen part way through a
        // swipe; letGo must follow to release it.
        assertEquals(next, nextColour(main.mainHeaderView));
        assertEquals(next, nextColour(main.secondaryHeaderView));
        letGo(main, down);

        // The options open and close: the header fades to the next channel again, not to the options' dark.
        main.findViewById(R.id.menu_btn).performClick();
        host.run(600);
        main.findViewById(R.id.menu_btn).performClick();
        host.run(600);
        // Opening and closing the drawer must not move the pager off the first page before the
        // second hold.
        assertEquals(0, MainActivity.viewPager.getCurrentItem());
        down = holdPartWay(main);
        assertEquals(next, nextColour(main.mainHeaderView));
        letGo(main, down);
    }

    @Test
    public void gridLoadsEachPageOfTwentyOnceAsItReachesItAndReloadsOnPull()
    {
        final MainActivity main = mainScreen();
        final Channel news = MainActivity.getChannelManager().getChannelAt(0);
        final Heard heard = new Heard();
        news.addListener(heard);
        // The count is 25 but item 20 is null: the first twenty are loaded and 20 to 24 are not
        // yet.
        assertEquals(25, news.getItemCount());
        assertNull(news.getItem(20));
        final GridView grid = (GridView)page(main).findViewById(R.id.pull_to_refresh_grid);
        // A direction of -1 drags upward until the last position is visible and the title is
        // shown.
        scrollTo(main, "Weekend roundup", -1);
        // Back to the top and down again: the videos in are not asked for again.
        for (final int position : new int[] {0, 12, 24, 0}) {
            grid.setSelection(position);
            host.run(300);
        }
        assertEquals(1, heard.loads);
        // The one load filled exactly positions 20 to 24, the last five of 25.
        assertEquals(Arrays.asList(20, 21, 22, 23, 24), heard.items);

        heard.items.clear();
        // A downward drag from the top of the grid is a pull to refresh; the wait ends when twenty
        // items, one page, have changed again.
        drag(main, 160, 150, 160, 450);
        host.runUntil(() -> heard.items.size() == 20, 10000);
        host.run(500);
        assertTrue(heard.refreshStarted);
        assertEquals(2, heard.loads);
        // After the refresh only the first page is held again, so item 20 is null once more.
        assertNull(news.getItem(20));
        // A header height of zero shows that the pull-to-refresh header has collapsed.
        assertEquals(0, ((VodioPullToRefreshListView)grid.getParent()).getHeaderLayout().getHeight());
        assertEquals("Morning headlines", titles(page(main)).get(0));
    }

    @Test
    public void tappedVideoOpensVideoScreenAndBackClosesDrawerTutorialQuickNavigationThenScreen()
    {
        final MainActivity main = mainScreen();
        final GridView grid = (GridView)page(main).findViewById(R.id.pull_to_refresh_grid);
        // Clicks the second cell, position 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // peek rather than get leaves the intent in the queue, so the host can still start
        // VideoActivity from it.
        final Intent video = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The channel id arrives as the string "1", and the video index as the tapped position 1;
        // the -1 default would show a missing extra.
        assertEquals("1", video.getStringExtra("channelId"));
        assertEquals(1, video.getIntExtra("videoIndex", -1));
        host.runUntil(() -> host.top() instanceof VideoActivity, 10000);
        host.top().onBackPressed();
        host.runUntil(() -> host.top() == main, 10000);

        // From here the test stacks three layers: the quick navigation strip, then the tutorial
        // started from the drawer, then the drawer opened again on top.
        tap(main, main.quickNavigationButton);
        host.run(600);
        final ChannelsQuickNavigationView strip = (ChannelsQuickNavigationView)main.findViewById(R.id.channels_quick_navigation_view);
        main.findViewById(R.id.menu_btn).performClick();
        host.run(600);
        Screens.tapRow(host, main, "Show tutorials");
        main.findViewById(R.id.menu_btn).performClick();
        host.run(600);
        assertTrue(main.drawerLayout.isDrawerOpen(main.leftDrawer));
        assertNotNull(main.tutorialOverlay);
        assertTrue(strip.isOpen());

        // Each back press closes one layer, in order: drawer, tutorial overlay, quick navigation
        // strip; only the fourth press finishes the activity.
        main.onBackPressed();
        host.run(600);
        assertFalse(main.drawerLayout.isDrawerOpen(main.leftDrawer));
        assertTrue(overlay(main) != null && strip.isOpen());
        main.onBackPressed();
        host.run(600);
        assertNull(overlay(main));
        assertTrue(strip.isOpen());
        main.onBackPressed();
        host.run(600);
        assertFalse(strip.isOpen());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerRowsOpenTheirScreensAndMessagesShowUnreadCount()
    {
        final MainActivity main = mainScreen();
        main.findViewById(R.id.menu_btn).performClick();
        host.run(600);
        assertTrue(main.drawerLayout.isDrawerOpen(main.leftDrawer));
        final ListView list = (ListView)main.findViewById(R.id.options_list);
        final Map<String, String> opened = new LinkedHashMap<String, String>();
        // Screens.tap returns the row's view; its texts give the label first, then any extra, such
        // as the unread count.
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            final List<String> row = texts(Screens.tap(list, n));
            final Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The stored value is the class name for an intent with a component, the data string
            // for a URL intent, and null when the row started nothing.
            opened.put(row.get(0), started == null ? null : started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString());
            if (row.get(0).equals("Messages")) {
                assertEquals(Arrays.asList("Messages", "5"), row);
            }
            if (row.get(0).equals("Tell a friend")) {
                // This row opens a dialog instead of a screen; it is dismissed so it does not
                // cover the next row's tap.
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        final Map<String, String> expected = new LinkedHashMap<String, String>();
        expected.put("Sign in or create an account", VodioProfileActivity.class.getName());
        expected.put("Messages", MessagesActivity.class.getName());
        expected.put("Premium version", BillingActivity.class.getName());
        expected.put("More apps", CrossPromotionActivity.class.getName());
        expected.put("Preferences", PreferencesActivity.class.getName());
        expected.put("Manage accounts", ManageAccountsActivity.class.getName());
        expected.put("Rate TV Magazine", RateActivity.class.getName());
        // Null marks rows that start no activity: this one opens a dialog, Show tutorials shows
        // the overlay, and Our apps starts nothing.
        expected.put("Tell a friend", null);
        expected.put("Contact us", ContactUsActivity.class.getName());
        expected.put("Help & feedback", FeedbackActivity.class.getName());
        expected.put("Show tutorials", null);
        expected.put("Notifications", NotificationsConfigActivity.class.getName());
        expected.put("About", AboutActivity.class.getName());
        expected.put("Our apps", null);
        for (final Object promotion : MainActivity.getCurrentAccount().getCrossPromotions()) {
            final CrossPromotion app = (CrossPromotion)promotion;
            // Each promotion's expected target is the market URL format filled with its market id.
            expected.put(app.getName(), String.format(main.getString(R.string.appirator_market_url), app.getMarketId()));
        }
        // Map equality compares entries without regard to order, so this checks each label's
        // target, not the order of the rows.
        assertEquals(expected, opened);
    }

    @Test
    public void quickNavigationListsChannelsAndShowsThePickedOne()
    {
        final MainActivity main = mainScreen();
        tap(main, main.quickNavigationButton);
        host.run(600);
        final ChannelsQuickNavigationView strip = (ChannelsQuickNavigationView)main.findViewById(R.id.channels_quick_navigation_view);
        assertTrue(strip.isOpen());
        final List<ChannelsQuickNavigationItemView> items = found(strip, ChannelsQuickNavigationItemView.class);
        // Items come in layout order, one per channel.
        assertEquals(Arrays.asList("Daily News", "World Report"), Arrays.asList(text(items.get(0), R.id.quick_navigation_item_title), text(items.get(1), R.id.quick_navigation_item_title)));
        // Only the current channel's item shows its selected border.
        assertEquals(View.VISIBLE, items.get(0).findViewById(R.id.quick_navigation_item_selected_border).getVisibility());
        items.get(1).performClick();
        host.run(600);
        assertFalse(strip.isOpen());
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertEquals("World Report", centerTitle(main.mainHeaderView));

        tap(main, main.quickNavigationButton);
        host.run(600);
        // After the second channel is picked, the border moves to its item and the first item's
        // border becomes invisible.
        assertEquals(View.VISIBLE, items.get(1).findViewById(R.id.quick_navigation_item_selected_border).getVisibility());
        assertEquals(View.INVISIBLE, items.get(0).findViewById(R.id.quick_navigation_item_selected_border).getVisibility());
    }

    @Test
    public void browseThenCustomizeTutorialsShowOnceEach()
    {
        // Unlike mainScreen, this does not mark the tutorials as seen before opening the screen.
        final MainActivity main = host.toMainScreen("t-news");
        host.runUntil(() -> overlay(main) != null && texts(overlay(main)).contains("Next"), 10000);
        // The first tutorial shows its heading, the two browse texts and a Next button.
        assertEquals(Arrays.asList("This is how you", main.getString(R.string.tutorial_browse_channels_text), main.getString(R.string.tutorial_browse_videos_text), "Next"), texts(overlay(main)));
        find(overlay(main), "Next").performClick();
        host.run(800);
        assertEquals(Arrays.asList("This is how you", main.getString(R.string.tutorial_customize_channels_text), "OK"), texts(overlay(main)));
        find(overlay(main), "OK").performClick();
        host.run(800);
        assertNull(overlay(main));

        // Closing the drawer and a page's first load both show the tutorials that are due: none is.
        main.findViewById(R.id.menu_btn).performClick();
        host.run(600);
        main.findViewById(R.id.menu_btn).performClick();
        host.run(600);
        drag(main, 280, 250, 40, 250);
        host.runUntil(() -> titles(page(main)).contains("Harbour town rebuilds"), 10000);
        host.run(600);
        assertNull(overlay(main));
    }

    @Test
    public void channelPickedInSearchOrPushedIsShownOnTheMainScreen()
    {
        final MainActivity main = mainScreen();
        main.findViewById(R.id.search_btn).performClick();
        host.runUntil(() -> host.top() instanceof SearchActivity, 10000);
        final SearchActivity search = (SearchActivity)host.top();
        host.run(500);
        // A listener that leaves as a result comes back to its screen: the result is delivered.
        final List<Object> told = new ArrayList<Object>();
        // Each listener removes itself while it is being told; told must then hold each screen
        // once, in the order the results were sent.
        for (final ActivityCallbacks screen : new ActivityCallbacks[] { main, search }) {
            screen.addActivityResultListener(new ActivityResultListener() {
                public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
                    told.add(screen);
                    screen.removeActivityResultListener(this);
                }
            });
        }
        // The result goes to main first and then to search, which fixes the expected order in
        // told.
        main.onActivityResult(1, Activity.RESULT_OK, null);
        search.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(main, search), told);
        final EditText field = (EditText)search.findViewById(R.id.search_edittext);
        // The user taps into the field: it takes the focus.
        field.requestFocus();
        host.step();
        field.setText("World");
        // The search action on the field starts the search; the test waits until the matching
        // channel's title appears.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.runUntil(() -> find(search.getWindow().getDecorView(), "World Report") != null, 10000);
        View cell = find(search.getWindow().getDecorView(), "World Report");
        // Climbs from the matched text view up to the enclosing AddChannelCellView, whose click
        // adds the channel and returns to the main screen.
        while (!(cell instanceof AddChannelCellView)) {
            cell = (View)cell.getParent();
        }
        cell.performClick();
        host.runUntil(() -> host.top() == main, 10000);
        host.run(600);
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
        assertEquals("World Report", centerTitle(main.mainHeaderView));

        // The app closed, a push about a channel the user lacks is opened: the app starts on that
        // channel, added to his list.
        main.finish();
        host.run(100);
        // The push arrives as an opened-notification broadcast sent to NotificationsManager and
        // carrying channel id "3".
        TestState.reset();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushManager.ACTION_NOTIFICATION_OPENED).setClass(RuntimeEnvironment.getApplication(), NotificationsManager.class).putExtra(NotificationsManager.EXTRA_CHANNEL_ID, "3"));
        // The push starts a new main screen, so the test waits until one is on top and then reads
        // from it.
        host.runUntil(() -> host.top() instanceof MainActivity, 20000);
        final MainActivity pushed = (MainActivity)host.top();
        host.runUntil(() -> "Music Videos".equals(centerTitle(pushed.mainHeaderView)), 10000);
        // Three channels: the two the user had plus the one from the push.
        assertEquals(3, MainActivity.getChannelManager().getChannelCount());
        assertEquals("Music Videos", MainActivity.viewPager.getCurrentChannel().getTitle());
    }

    // --- helpers ------------------------------------------------------------------------------

    /** The main screen of a user who picked News and has seen the tutorials, its first page in. */
    private MainActivity mainScreen()
    {
        // commit writes the three flags at once, before the main screen starts and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("tutorials", 0).edit().putBoolean("10", true).putBoolean("20", true).putBoolean("30", true).commit();
        final MainActivity main = host.toMainScreen("t-news");
        // More than one title means the first page's grid is filled.
        host.runUntil(() -> titles(page(main)).size() > 1, 10000);
        return main;
    }

    /** Counts what a channel tells its listeners. */
    private static final class Heard implements ChannelCellListener
    {
        /**
         * loads counts onLoadRequested calls, and items records each changed index in the order it
         * arrives.
         */
        int loads;
        boolean refreshStarted;
        final List<Integer> items = new ArrayList<Integer>();

        @Override
        public void onLoadRequested()
        {
            loads++;
        }

        @Override
        public void onItemChanged(final int index, final ChannelItem item)
        {
            items.add(index);
        }

        @Override
        public void onRefreshStarted()
        {
            refreshStarted = true;
        }
    }

    /** The page nearest the front of the pager. */
    private static ChannelFragmentView page(final MainActivity main)
    {
        // Picks the child whose left edge is nearest the pager's scroll offset; on a tie the
        // earlier child stays. For example, with scrollX 320 and children at 0 and 320, the second
        // child is picked.
        View front = null;
        for (int i = 0; i < MainActivity.viewPager.getChildCount(); i++) {
            final View child = MainActivity.viewPager.getChildAt(i);
            if (front == null || Math.abs(child.getLeft() - MainActivity.viewPager.getScrollX()) < Math.abs(front.getLeft() - MainActivity.viewPager.getScrollX())) {
                front = child;
            }
        }
        return (ChannelFragmentView)front;
    }

    /** Draws a finger up (-1) or down (1) the grid until it reaches that end, where the video shows. */
    private void scrollTo(final MainActivity main, final String title, final int direction)
    {
        final GridView grid = (GridView)page(main).findViewById(R.id.pull_to_refresh_grid);
        // At most 20 drags are made, and they stop early once the end is visible. For -1 the
        // finger moves from y 420 to y 100, which scrolls toward the last position.
        for (int n = 0; n < 20 && (direction < 0 ? grid.getLastVisiblePosition() < grid.getCount() - 1 : grid.getFirstVisiblePosition() > 0); n++) {
            drag(main, 160, direction < 0 ? 420 : 100, 160, direction < 0 ? 100 : 420);
            host.run(100);
        }
        host.runUntil(() -> titles(page(main)).contains(title), 10000);
    }

    private static View firstCell(final ChannelFragmentView page)
    {
        return ((GridView)page.findViewById(R.id.pull_to_refresh_grid)).getChildAt(0);
    }

    private static ShowcaseOverlay overlay(final Activity activity)
    {
        // The first visible overlay in layout order, or null if none is shown.
        final List<ShowcaseOverlay> overlays = found(activity.getWindow().getDecorView(), ShowcaseOverlay.class);
        return overlays.isEmpty() ? null : overlays.get(0);
    }

    private static String centerTitle(final View header)
    {
        return text(header, R.id.channels_view_header_title_center);
    }

    private static String text(final View view, final int id)
    {
        return ((TextView)view.findViewById(id)).getText().toString();
    }

    private static List<String> titles(final View view)
    {
        final List<String> found = new ArrayList<String>();
        for (final TextView text : found(view, TextView.class)) {
            if (text.getId() == R.id.channel_video_cell_video_title_text) {
                found.add(text.getText().toString());
            }
        }
        return found;
    }

    private static List<String> texts(final View view)
    {
        final List<String> found = new ArrayList<String>();
        for (final TextView text : found(view, TextView.class)) {
            found.add(text.getText().toString());
        }
        return found;
    }

    private static View find(final View root, final String text)
    {
        for (final TextView view : found(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /** The shown views of a class under view, in layout order. */
    private static <T extends View> List<T> found(final View view, final Class<T> type)
    {
        final List<T> found = new ArrayList<T>();
        collect(view, type, found);
        return found;
    }

    private static <T extends View> void collect(final View view, final Class<T> type, final List<T> found)
    {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                collect(((ViewGroup)view).getChildAt(i), type, found);
            }
        }
    }

    /** A finger put down on the view's middle and lifted. */
    private static void tap(final Activity activity, final View view)
    {
        final int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the view's centre, the point where both events land.
        final float x = at[0] + view.getWidth() / 2f;
        final float y = at[1] + view.getHeight() / 2f;
        final long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 40 ms pass between the down and the up, so the pair counts as a tap.
        TestHost.idle(40);
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The colour the header fades toward as the pager moves to the next page. */
    private static int nextColour(final View header)
    {
        return ((ColorDrawable)((ImageView)header.findViewById(R.id.channels_view_header_color_bg_anim)).getDrawable()).getColor();
    }

    /** A finger put on the pager and moved 100 px left, held there: the next page is part way in. */
    private static long holdPartWay(final MainActivity main)
    {
        final long down = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 280, 250, 0));
        // Five moves of 20 px each take the finger from x 280 to 180, 100 px in all, and it stays
        // down.
        for (int i = 1; i <= 5; i++) {
            TestHost.idle(20);
            main.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 280 - 20 * i, 250, 0));
        }
        return down;
    }

    /** The held finger taken back and lifted: the pager stays on its page. */
    private void letGo(final MainActivity main, final long down)
    {
        // Moving back to the starting x before lifting leaves no net movement, so the pager
        // settles on its page.
        main.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 280, 250, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 280, 250, 0));
        host.run(600);
    }

    /** A finger drawn across the window from (x0, y0) to (x1, y1). */
    private static void drag(final Activity activity, final float x0, final float y0, final float x1, final float y1)
    {
        final long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten even steps. For example, a drag from x 280 to 40 moves 24 px per step, each 20 ms
        // apart, and the up lands exactly on the end point.
        for (int i = 1; i <= 10; i++) {
            TestHost.idle(20);
            activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
