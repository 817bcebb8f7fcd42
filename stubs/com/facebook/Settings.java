package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK 3.x Settings. There is no Facebook server here, so an install is told to no one. */
public final class Settings
{
    private Settings()
    {
    }

    /** Would tell Facebook that the app with this id was installed; nothing is sent. */
    public static void publishInstallAsync(final Context context, final String applicationId)
    {
    }
}
