package com.app.analytics.localytics;

import android.content.Context;

/**
 * Stand-in for the Localytics analytics session (not served). It records in memory whether the
 * session is open and how many sessions were opened; an upload sends nothing.
 */
public class LocalyticsSession
{
    private boolean open;
    private int sessionCount;

    public LocalyticsSession(final Context context, final String applicationKey)
    {
    }

    /** Opens a session; one already open goes on. */
    public synchronized void open()
    {
        if (!open) {
            open = true;
            sessionCount++;
        }
    }

    public synchronized void close()
    {
        open = false;
    }

    /** Would send the recorded sessions; nothing is sent. */
    public synchronized void upload()
    {
    }


}
