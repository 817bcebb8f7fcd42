/*
 * Checks AppSession's trial, daily free time and purchase rules under Robolectric by writing its
 * "app_session" preference keys directly, then asking a session. A fresh session is in its trial
 * and offers no billing. A trial start moved 30 days back ends the trial, and ten minutes used
 * today leaves the session inactive. After a reset, a 40-day-old one-month purchase and an unknown
 * product leave it inactive, while a 40-day-old twelve-month purchase makes it active and stops
 * any premium offer.
 */
package com.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSessionTest
{
    /**
     * One day in milliseconds, for moving stored times back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_session", 0);

    private static JSONObject purchase(final String sku, final long time) throws Exception
    {
        return new JSONObject().put("productId", sku).put("purchaseTime", time).put("purchaseState", 0);
    }

    @Test
    public void theTrialRunsFromTheFirstStart()
    {
        final AppSession session = new AppSession(RuntimeEnvironment.getApplication());
        assertTrue(session.isTrialActive());
        assertEquals(session.getTrialDays(), session.getTrialDaysLeft());
        assertTrue(session.isActive());
        assertFalse("no paywall during the trial", session.isBillingAvailable());

        // With a trial of N days, a start N−1 days and one second ago leaves exactly one day.
        prefs.edit().putLong("trial_start", System.currentTimeMillis() - (session.getTrialDays() - 1) * DAY - 1000).commit();
        assertEquals(1, new AppSession(RuntimeEnvironment.getApplication()).getTrialDaysLeft());
    }

    @Test
    public void afterTheTrialOnlyTheDailyFreeTimeOrAPurchaseLetsVideosPlay() throws Exception
    {
        prefs.edit().putLong("trial_start", System.currentTimeMillis() - 30 * DAY).commit();
        final AppSession session = new AppSession(RuntimeEnvironment.getApplication());
        assertFalse(session.isTrialActive());
        assertEquals(0, session.getTrialDaysLeft());
        assertTrue("today's free time is unused", session.isActive());

        // Today's day start with ten minutes used is expected to exhaust the daily free time.
        prefs.edit().putLong("free_day", startOfToday()).putLong("free_used", 10L * 60 * 1000).commit();
        assertFalse("today's free time is used up", session.isActive());

        session.reset();
        assertTrue(session.isBillingAvailable());
        session.addPurchase(purchase("premium_1_month", System.currentTimeMillis() - 40 * DAY));
        session.addPurchase(purchase("some_other_product", System.currentTimeMillis()));
        assertFalse("an expired or unknown purchase doesn't count", session.isActive());

        // Forty days is past one month but inside twelve.
        session.savePurchase(purchase("premium_12_months", System.currentTimeMillis() - 40 * DAY));
        assertTrue(session.isActive());
        assertFalse(session.shouldOfferPremium());
        assertFalse(session.isBillingAvailable());
    }

    /**
     * Local midnight of the current day, as stored under free_day.
     */
    private static long startOfToday()
    {
        final java.util.Calendar day = java.util.Calendar.getInstance();
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
