package com.google.c.a.a;

import android.app.Activity;

/**
 * Stand-in for the Chromecast companion library's Play services check, which the app reaches in
 * its obfuscated package. The Play services here are the stand-ins beside this one and always present,
 * so there is never an error dialog to show.
 */
public final class PlayServicesCheck
{
    private PlayServicesCheck()
    {
    }

    /** Would ask the user to install or update Play services when they are missing; they never are. */
    public static void check(final Activity activity)
    {
    }
}
