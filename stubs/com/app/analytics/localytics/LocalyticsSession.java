package com.app.analytics.localytics;

import android.content.Context;

/**
 * Stand-in for the Localytics analytics session (not served): the app's calls are taken, nothing
 * is kept or sent.
 */
public class LocalyticsSession
{
    public LocalyticsSession(final Context context, final String applicationKey)
    {
    }

    public void open()
    {
    }

    public void close()
    {
    }

    public void upload()
    {
    }
}
