package com.flurry.android;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Flurry analytics (not served). It records the session, the user id and the events
 * in memory; nothing is sent. A session lasts while at least one started context has not ended.
 */
public final class FlurryAgent
{
    private static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<Map.Entry<String, Map<String, String>>>();
    private static int openContexts;
    private static String userId;
    private static boolean reportLocation = true;

    private FlurryAgent()
    {
    }

    public static synchronized void onStartSession(final Context context, final String apiKey)
    {
        openContexts++;
    }

    public static synchronized void onEndSession(final Context context)
    {
        if (openContexts > 0) {
            openContexts--;
        }
    }

    public static synchronized void setReportLocation(final boolean reportLocation)
    {
        FlurryAgent.reportLocation = reportLocation;
    }

    public static synchronized void setUserId(final String userId)
    {
        FlurryAgent.userId = userId;
    }

    public static synchronized void logEvent(final String eventId, final Map<String, String> parameters)
    {
        final Map<String, String> copy = parameters == null ? Collections.<String, String>emptyMap() : new HashMap<String, String>(parameters);
        events.add(new AbstractMap.SimpleImmutableEntry<String, Map<String, String>>(eventId, copy));
    }


}
