package com.reporting.log;

import android.util.Log;

/**
 * The app's log: messages and caught exceptions go to the Android log under one tag.
 */
public final class Logger
{
    private static final String TAG = "app";

    private Logger()
    {
    }

    public static void log(final String message)
    {
        Log.d(TAG, message);
    }

    public static void log(final Throwable error)
    {
        Log.w(TAG, error);
    }

    public static void logException(final Throwable error)
    {
        Log.e(TAG, "exception", error);
    }
}
