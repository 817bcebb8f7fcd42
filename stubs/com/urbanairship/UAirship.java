/*
 * Here takeOff only checks for a production key and secret, then keeps the application.
 */
package com.urbanairship;

import android.app.Application;
import android.content.Context;

/** Stand-in for Urban Airship's UAirship: takeOff keeps the application for the push stand-in. */
public class UAirship
{
    private static final UAirship shared = new UAirship();
    private Application application;

    public static UAirship shared()
    {
        return shared;
    }

    public static void takeOff(final Application application, final AirshipConfigOptions options)
    {
        if (options.productionAppKey == null || options.productionAppSecret == null) {
            throw new IllegalArgumentException("An app key and secret are needed for takeOff");
        }
        shared.application = application;
    }

    public boolean isFlying()
    {
        return application != null;
    }

    public Context getApplicationContext()
    {
        return application;
    }
}
