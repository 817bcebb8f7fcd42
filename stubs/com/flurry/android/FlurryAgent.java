package com.flurry.android;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Flurry analytics (not served): the app's calls are taken, nothing is kept or sent.
 */
public final class FlurryAgent
{
    private FlurryAgent()
    {
    }

    public static void onStartSession(final Context context, final String apiKey)
    {
    }

    public static void onEndSession(final Context context)
    {
    }

    public static void setReportLocation(final boolean reportLocation)
    {
    }

    public static void setUserId(final String userId)
    {
    }

    public static void logEvent(final String eventId, final Map<String, String> parameters)
    {
    }
}
