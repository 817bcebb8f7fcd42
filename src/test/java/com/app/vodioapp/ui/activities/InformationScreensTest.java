/*
 * Drives the main screen's drawer through four information screens in one Robolectric test and
 * checks what each screen opens. Each screen is reached by Screens.tapRow on the main screen. The
 * test then reads that screen's views or the intents recorded by the application shadow.
 * getNextStartedActivity takes each intent off that shadow's queue, so every check reads the
 * intent it expects and not one left over from an earlier tap. The Tell a friend dialog is
 * reopened for each choice through tellAFriend, and the Google+ branch needs a Google account that
 * is granted for the test and withdrawn in a finally block.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.app.TestBackend;
import com.app.TestHost;
import com.app.data.CrossPromotion;
import com.google.android.gms.auth.GoogleAuthUtil;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job: About, Contact us, More apps and Tell a friend, each opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class InformationScreensTest
{
    /**
     * The application under test: its shadow records started intents, and it gives access to the
     * window manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aboutContactUsMoreAppsAndTellAFriend()
    {
        // Every section below goes back to this main screen before it taps the next drawer row.
        final TestHost host = new TestHost();
        final MainActivity main = host.toMainScreen("t-music");

        // About: the version; a tap anywhere closes it.
        Screens.tapRow(host, main, "About");
        final Activity about = host.top();
        assertEquals("You are using version 1.0.0", Screens.text(about, R.id.about_second_text));
        final long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make one tap; the About screen closes on
        // it.
        about.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        about.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        host.run(200);
        assertEquals(main, host.top());

        // Contact us: each row opens its page or a new e-mail.
        Screens.tapRow(host, main, "Contact us");
        // tapRows reduces each row's intent to scheme and scheme-specific part, so the expected
        // string must follow the list's row order.
        final ListView contacts = (ListView)host.top().findViewById(R.id.contact_us_list);
        assertEquals("[https://www.facebook.com/games.tv.magazine, https://twitter.com/games_tv_magazine, https://plus.google.com/+GamesTvMagazine, "
            + "https://www.pinterest.com/gamestvmagazine, mailto:media@tv-magazine.example, mailto:biz@tv-magazine.example, "
            + "mailto:content@tv-magazine.example, mailto:info@tv-magazine.example]", tapRows(contacts).toString());
        // Back returns to the main screen, so the next tapRow starts from the drawer again.
        host.top().onBackPressed();
        host.run(200);

        // More apps: the backend's cross promotions, each opening its store page.
        Screens.tapRow(host, main, "More apps");
        final ListView apps = (ListView)host.top().findViewById(R.id.cross_promotion_list);
        final List<String> pages = new ArrayList<String>();
        // The expected store pages are built from the current account's promotions, so the check
        // follows whatever the backend supplied; the count of 3 makes sure the list is not empty.
        for (final Object promotion : MainActivity.getCurrentAccount().getCrossPromotions()) {
            pages.add("market://details?id=" + ((CrossPromotion)promotion).getMarketId());
        }
        assertEquals(3, pages.size());
        assertEquals(pages, tapRows(apps));
        host.top().onBackPressed();
        host.run(200);
        // The drawer lists them too.
        final CrossPromotion first = (CrossPromotion)MainActivity.getCurrentAccount().getCrossPromotions().get(0);
        // Here tapRow returns the started intent: the drawer row for the first promotion must open
        // the same market page as the More apps list.
        assertEquals(pages.get(0), Screens.tapRow(host, main, first.getName()).getDataString());

        // Tell a friend: the choice of Facebook, Twitter or Google+ (none linked yet), or other apps.
        final String link = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        // Each choice closes the dialog, so it is opened again before every tap.
        Dialog dialog = tellAFriend(host, main);
        // All three toggles start unchecked because no account is linked yet.
        assertEquals("false false false", linked(dialog));
        dialog.findViewById(R.id.share_cohice_facebook).performClick();
        assertFalse(dialog.isShowing());
        // The store link is URI-encoded into the sharer query; getNextStartedActivity takes this
        // intent off the queue, so the Twitter check reads its own intent.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + android.net.Uri.encode(link), shadowOf(app).getNextStartedActivity().getDataString());
        // The thank-you message is looked for among the window manager's shown views.
        assertTrue(shown("Thank you for sharing!"));

        tellAFriend(host, main).findViewById(R.id.share_cohice_twitter).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("https://twitter.com/intent/tweet?text="));

        tellAFriend(host, main).findViewById(R.id.share_cohice_dialog_other_apps).performClick();
        final Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT; that intent's text is the fixed
        // prefix followed by the store link.
        assertEquals("Here you go: " + link, ((Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Google+ connects an account first (a Google account is on the device), then shares.
        GoogleAuthUtil.grantForTest("friend@example.com");
        try {
            tellAFriend(host, main).findViewById(R.id.share_cohice_gplus).performClick();
            // The Google+ share starts only after the account connects, so the test idles until an
            // intent is queued; peek leaves it in the queue for the next line to take.
            TestBackend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            final Intent share = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
            host.run(500);
            dialog = tellAFriend(host, main);
            // After the share, the third flag, Google+, reads as linked.
            assertEquals("false false true", linked(dialog));
            // A tap on the dialog's root view closes it without making a choice.
            dialog.findViewById(R.id.dialog_layout_root_base).performClick();
            assertFalse(dialog.isShowing());
        }
        finally {
            GoogleAuthUtil.grantForTest(null);
        }
    }

    /**
     * Fails unless the row opened a dialog that is showing; returns the newest dialog.
     */
    private Dialog tellAFriend(final TestHost host, final MainActivity main)
    {
        Screens.tapRow(host, main, "Tell a friend");
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Taps every row of a list; the pages (or addresses) the app asked to open. */
    private List<String> tapRows(final ListView list)
    {
        // Only the rows laid out as children are tapped, not every adapter item. Each click must
        // start an activity with data, or getData fails on a null intent. For example, a mailto
        // row gives "mailto:" followed by the address.
        final List<String> opened = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
            final android.net.Uri page = shadowOf(app).getNextStartedActivity().getData();
            opened.add(page.getScheme() + ":" + page.getSchemeSpecificPart());
        }
        return opened;
    }

    /** The dialog's Facebook, Twitter and Google+ toggles: checked for a linked account. */
    private static String linked(final Dialog dialog)
    {
        // The flags are joined with spaces in Facebook, Twitter, Google+ order, for example "false
        // false true" once only Google+ is linked.
        return ((ToggleButton)dialog.findViewById(R.id.share_cohice_facebook)).isChecked() + " " + ((ToggleButton)dialog.findViewById(R.id.share_cohice_twitter)).isChecked()
            + " " + ((ToggleButton)dialog.findViewById(R.id.share_cohice_gplus)).isChecked();
    }

    /** Whether a window shows the text (the app's toasts are pop-up windows). */
    private boolean shown(final String text)
    {
        final ArrayList<View> found = new ArrayList<View>();
        // Only windows that are shown are searched; findViewsWithText appends to the one list, so
        // a match in any window gives true.
        for (final View window : ((ShadowWindowManagerImpl)Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (window.isShown()) {
                window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            }
        }
        return !found.isEmpty();
    }
}
