package com.app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.data.billing.Product;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * The premium state. Videos play while the trial lasts (trial_days from the first start) or a
 * premium product bought in the store covers today; after the trial, a user who bought nothing may
 * watch free_minutes_per_day minutes a day, counted from each playback start to its end. Only
 * purchases the store reports count.
 */
public class AppSession
{
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final SharedPreferences prefs;
    private final int trialDays;
    private final long freeTimePerDay;
    private final List<Product> products = new ArrayList<Product>();
    private final List<JSONObject> purchases = new ArrayList<JSONObject>();
    private AccountData account;
    private boolean billingAvailable;
    private long playbackStart;

    public AppSession(final Context context)
    {
        this.prefs = context.getSharedPreferences("app_session", Context.MODE_PRIVATE);
        this.trialDays = context.getResources().getInteger(R.integer.trial_days);
        this.freeTimePerDay = context.getResources().getInteger(R.integer.free_minutes_per_day) * 60000L;
        if (!prefs.contains("trial_start")) {
            prefs.edit().putLong("trial_start", System.currentTimeMillis()).apply();
        }
        final String[] ids = context.getResources().getStringArray(R.array.premium_product_ids);
        final int[] months = context.getResources().getIntArray(R.array.premium_product_months);
        for (int n = 0; n < ids.length; n++) {
            products.add(new Product(ids[n], months[n]));
        }
    }

    public void setAccount(final AccountData account)
    {
        this.account = account;
    }

    public boolean hasAccount()
    {
        return account != null;
    }

    public List<Product> getProducts()
    {
        return products;
    }

    /** The store answered: its purchases follow through addPurchase. */
    public void reset()
    {
        purchases.clear();
        billingAvailable = true;
    }

    /** A purchase the store reports. */
    public void addPurchase(final JSONObject purchase)
    {
        purchases.add(purchase);
    }

    /** A purchase the store has just completed. */
    public void savePurchase(final JSONObject purchase)
    {
        purchases.add(purchase);
    }

    /** Whether a bought product covers now. */
    public boolean isPremium()
    {
        final long now = System.currentTimeMillis();
        for (final JSONObject purchase : purchases) {
            if (purchase.optInt("purchaseState") != 0) {
                continue;
            }
            for (final Product product : products) {
                if (product.getId().equals(purchase.optString("productId"))) {
                    if (product.getMonths() >= 100) {
                        return true;
                    }
                    final Calendar end = Calendar.getInstance();
                    end.setTimeInMillis(purchase.optLong("purchaseTime"));
                    end.add(Calendar.MONTH, product.getMonths());
                    if (now < end.getTimeInMillis()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public int getTrialDays()
    {
        return trialDays;
    }

    private long getTrialEnd()
    {
        return prefs.getLong("trial_start", 0) + trialDays * DAY;
    }

    public boolean isTrialActive()
    {
        return System.currentTimeMillis() < getTrialEnd();
    }

    /** Whole days left of the trial, counting a started day. */
    public int getTrialDaysLeft()
    {
        final long left = getTrialEnd() - System.currentTimeMillis();
        return left <= 0 ? 0 : (int)((left + DAY - 1) / DAY);
    }

    private long getFreeTimeUsed()
    {
        final long today = startOfDay(System.currentTimeMillis());
        final long used = prefs.getLong("free_day", 0) == today ? prefs.getLong("free_used", 0) : 0;
        return used + (playbackStart > 0 ? System.currentTimeMillis() - Math.max(playbackStart, today) : 0);
    }

    private static long startOfDay(final long time)
    {
        final Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** Whether videos may play now. */
    public boolean isActive()
    {
        return isPremium() || isTrialActive() || getFreeTimeUsed() < freeTimePerDay;
    }

    /** Starts a playback when videos may play (the free time counts from here); answers isActive. */
    public boolean g()
    {
        final boolean active = isActive();
        if (active && playbackStart == 0) {
            playbackStart = System.currentTimeMillis();
        }
        return active;
    }

    /** Ends the playback: its time counts against today's free time. */
    public void clearPlayback()
    {
        if (playbackStart > 0) {
            final long today = startOfDay(System.currentTimeMillis());
            prefs.edit().putLong("free_day", today).putLong("free_used", getFreeTimeUsed()).apply();
            playbackStart = 0;
        }
    }

    /** Time until free viewing starts again: the rest of today, in ms. */
    public long getRemainingTime()
    {
        final long now = System.currentTimeMillis();
        return startOfDay(now) + DAY - now;
    }

    /** Whether the store can sell premium to this user now: it answered, and nothing covers today. */
    public boolean isBillingAvailable()
    {
        return billingAvailable && !isPremium() && !isTrialActive();
    }

    public boolean shouldOfferPremium()
    {
        return !isPremium();
    }
}
