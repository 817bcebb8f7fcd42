/*
 * Tests when AppRater opens the rating and +1 prompts. Each prompt keeps "launch_count" and
 * "date_firstlaunch" in its own shared preferences, named by the package name plus ".appirater" or
 * ".+1". The tests seed those values, run launches or viewed-video checks, and read Robolectric's
 * queue of started activities to see whether RateActivity or PlusOneActivity was started. They
 * also check that a rating, or leaving the prompt with back, stops later prompts.
 */
package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.TestHost;
import com.app.common.AppRater;

import games.tv.magazine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job: the rating and +1 prompts, opened when launches, days and viewed videos reach the thresholds. */
@RunWith(RobolectricTestRunner.class)
public class RateActivityTest
{
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theFifthLaunchAfterThreeDaysAsksForARatingAndFiveStarsOpenTheStore() throws Exception
    {
        final int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // Three earlier launches, the first of them four days ago, stored with the installed
        // version code.
        prefs(".appirater").edit().putLong("launch_count", 3).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).putInt("versioncode", version).commit();
        final TestHost host = new TestHost();
        host.toMainScreen("t-music");
        // Reaching the main screen counts as a launch: 3 becomes 4.
        assertEquals(4, prefs(".appirater").getLong("launch_count", 0));

        // The fifth launch, past three days, ends on the rate screen.
        final RateActivity rate = (RateActivity)relaunch(host);
        stars(rate, 5);
        rate.findViewById(R.id.rate_btn).performClick();
        // getNextStartedActivity consumes the queued start, so the null check below sees only what
        // happens afterwards.
        final Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        host.run(200);
        assertTrue(host.top() instanceof MainActivity);
        // Rated: no more prompts.
        AppRater.onAppLaunch(app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theTenthViewedVideoAsksForAPlusOne()
    {
        // In the ".+1" preferences the count is of viewed videos: nine so far, the first four days
        // ago.
        prefs(".+1").edit().putLong("launch_count", 9).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).commit();
        // Every source reports a 300 ms duration and prepares with no delay, so a video is viewed
        // quickly.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        final TestHost host = new TestHost();
        final MainActivity main = host.toMainScreen("t-music");
        Screens.tapVideo(main);
        host.runUntil(() -> host.top() instanceof VideoActivity, 10000);
        // The browse tutorial holds the video until the user has gone through it.
        VideoActivityTest.skipTutorial(host, (VideoActivity)host.top());
        host.runUntil(() -> host.top() instanceof PlusOneActivity, 10000);

        final PlusOneActivity plusOne = (PlusOneActivity)host.top();
        assertEquals("Do you like TV Magazine? Give it a +1 on Google Play.", Screens.text(plusOne, R.id.rate_small_text));
        plusOne.findViewById(R.id.plus_one_button).performClick();
        final Intent page = shadowOf(plusOne).getNextStartedActivityForResult().intent;
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), page.getDataString());
        plusOne.onBackPressed();
        host.run(200);
        assertFalse(host.top() instanceof PlusOneActivity);
        // Once shown, the +1 prompt does not come back.
        assertFalse(AppRater.checkPlusOnePrompt(app));
    }

    @Test
    public void thresholdsLaterNeverAndALowRating()
    {
        final TestHost host = new TestHost();
        // Launches: the fifth reaches the count, but the first launch was less than three days ago.
        for (int launch = 1; launch <= 5; launch++) {
            AppRater.onAppLaunch(app);
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        prefs(".appirater").edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY).commit();
        // The sixth launch meets both the count and the three days, and starts the rate screen.
        AppRater.onAppLaunch(app);
        assertEquals(RateActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Later: the screen left without a choice comes back at the next launch.
        AppRater.onAppLaunch(app);
        final Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(RateActivity.class.getName(), again.getComponent().getClassName());
        // Never: back on the rate screen.
        host.open(again);
        host.top().onBackPressed();
        host.run(200);
        assertNull(host.top());
        AppRater.onAppLaunch(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Two stars: the feedback form, after the rating, instead of the store.
        host.open(new Intent(app, RateActivity.class));
        stars((RateActivity)host.top(), 2);
        host.top().findViewById(R.id.rate_btn).performClick();
        host.run(200);
        // Two stars lead to the feedback form, which hides its own rating and phrase and shows the
        // after-rating question.
        final FeedbackActivity form = (FeedbackActivity)host.top();
        assertEquals(View.GONE, form.findViewById(R.id.feedback_rate).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.feedback_phrase).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.feedback_after_rate_question).getVisibility());
        // The rating is recorded even though the store was not opened.
        assertTrue(prefs(".appirater").getBoolean("rateclicked", false));

        // The +1 prompt: ten viewed videos, three days after the first, then never again.
        for (int video = 1; video <= 10; video++) {
            // Ten viewed videos within the first day give no +1 prompt.
            assertFalse(AppRater.checkPlusOnePrompt(app));
        }
        prefs(".+1").edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * DAY).commit();
        // With the first video three days back, the eleventh check prompts and starts
        // PlusOneActivity, and the following check does not.
        assertTrue(AppRater.checkPlusOnePrompt(app));
        assertEquals(PlusOneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppRater.checkPlusOnePrompt(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private SharedPreferences prefs(final String name)
    {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences(app.getPackageName() + name, 0);
    }

    /** The app closed and started again from the launcher; the screen it ends on. */
    private static Activity relaunch(final TestHost host)
    {
        // Finishes and follows every screen until none is left, so the launch below starts from an
        // empty stack.
        while (host.top() != null) {
            host.top().finish();
            host.follow();
        }
        final Activity splash = host.launch();
        // Waits up to 30 s for the splash to hand over to another screen, then 500 ms more so that
        // screen can start the prompt.
        host.runUntil(() -> host.top() != splash && host.top() != null, 30000);
        host.run(500);
        return host.top();
    }

    /** A finger put down on the given star of the rate screen. */
    private static void stars(final RateActivity rate, final int count)
    {
        final ViewGroup row = (ViewGroup)rate.findViewById(R.id.rate_star_container);
        final long now = SystemClock.uptimeMillis();
        // Stars are 1-based: for a count of 2 the touch goes 1 px inside child 1, at y = 1.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getChildAt(count - 1).getLeft() + 1, 1, 0));
    }
}
