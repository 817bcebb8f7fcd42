package com.app.vodioapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.TestHost;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: the premium screen, its store products and prices, the trial and the countdown; a purchase. */
@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest
{
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void whenTheFreeTimeIsUsedTheVideoScreenOffersTheStoreProducts()
    {
        trialStartedDaysAgo(8, true);
        final TestHost host = new TestHost();
        final MainActivity main = host.toMainScreen("t-music");

        // From the drawer: the products and their store prices; a purchase request is not granted.
        Screens.tapRow(host, main, "Premium version");
        final BillingActivity fromDrawer = (BillingActivity)host.top();
        host.runUntil(() -> fromDrawer.portraitContainer.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, fromDrawer.findViewById(R.id.inapp_purchase_dailog_title_portriat).getVisibility());
        final ViewGroup products = (ViewGroup)fromDrawer.findViewById(R.id.inapp_buttons_container_portrait);
        assertEquals("[1 month - $0.99, 1 year - $1.99, Unlimited - $4.99]", labels(products).toString());
        products.getChildAt(0).performClick();
        TestHost.idle(200);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(fromDrawer, host.top());
        assertFalse(MainActivity.getSession().isPremium());
        fromDrawer.onBackPressed();
        host.run(200);

        // A video while the session is not active: the trial is over, free viewing comes back at midnight.
        Screens.tapVideo(main);
        host.runUntil(() -> host.top() instanceof BillingActivity, 20000);
        final BillingActivity fromVideo = (BillingActivity)host.top();
        assertEquals("Your 7-day trial is over. Free viewing starts again in:", Screens.text(fromVideo, R.id.inapp_purchase_dailog_title_portriat));
        final String left = Screens.text(fromVideo, R.id.inapp_dailog_timer_textview);
        assertTrue(left, left.matches("\\d\\d:\\d\\d:\\d\\d"));
        // Each tick reads the time of day again: it moves on as the day does.
        host.runUntil(() -> !left.equals(Screens.text(fromVideo, R.id.inapp_dailog_timer_textview)), 10000);
        fromVideo.onBackPressed();
        host.run(200);

        // The trial: its first day welcomes the user, later days count down to its end.
        trialStartedDaysAgo(0, false);
        assertEquals("Welcome to TV Magazine|Enjoy 7 days of unlimited viewing for free", titles(host));
        trialStartedDaysAgo(3, false);
        assertEquals("Your 7-day trial will be over in 4 days|", titles(host));
    }

    @Test
    public void aPurchaseTheStoreReportsMakesTheSessionActive()
    {
        trialStartedDaysAgo(8, true);
        final TestHost host = new TestHost();
        host.billing.recordPurchaseForTest(app.getResources().getStringArray(R.array.premium_product_ids)[0]);
        final MainActivity main = host.toMainScreen("t-music");
        assertTrue(MainActivity.getSession().isActive());
        assertEquals(-1, Screens.findRow(main, "Premium version"));
        Screens.tapVideo(main);
        host.run(1500);
        assertTrue(host.top() instanceof VideoActivity);
    }

    /** The trial's start, and today's free viewing time all used or none. */
    private void trialStartedDaysAgo(final int days, final boolean freeTimeUsed)
    {
        final Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        app.getSharedPreferences("app_session", 0).edit().putLong("trial_start", System.currentTimeMillis() - days * DAY - 60000)
            .putLong("free_day", today.getTimeInMillis()).putLong("free_used", freeTimeUsed ? DAY : 0).commit();
    }

    /** The premium screen's title and second title, opened as the video screen opens it. */
    private static String titles(final TestHost host)
    {
        host.open(new Intent(RuntimeEnvironment.getApplication(), BillingActivity.class).putExtra("OPENED_FROM_SETTINGS", false));
        final Activity screen = host.top();
        final View second = screen.findViewById(R.id.inapp_purchase_dailog_second_title_portriat);
        final String titles = Screens.text(screen, R.id.inapp_purchase_dailog_title_portriat) + "|" + (second.getVisibility() == View.VISIBLE ? Screens.text(screen, second.getId()) : "");
        screen.finish();
        host.follow();
        return titles;
    }

    /** The product buttons' labels. */
    private static List<String> labels(final ViewGroup buttons)
    {
        final List<String> labels = new ArrayList<String>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            labels.add(((TextView)buttons.getChildAt(i)).getText().toString());
        }
        return labels;
    }
}
