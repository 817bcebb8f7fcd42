package com.app.vodioapp.ui.activities;

import java.lang.reflect.Field;
import java.util.List;

import com.app.net.Connectivity;

/**
 * Test helper: forgets the process-wide state an earlier test's app left in static fields, as a
 * new process would.
 */
public final class TestState
{
    private TestState()
    {
    }

    public static void reset()
    {
        // The push stand-in flies with the app of the process's first test: grounded, this
        // test's app takes off as its own start would.
        final android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        if (com.urbanairship.UAirship.shared().getApplicationContext() != app) {
            try {
                final java.lang.reflect.Field flying = com.urbanairship.UAirship.class.getDeclaredField("application");
                flying.setAccessible(true);
                flying.set(com.urbanairship.UAirship.shared(), null);
            }
            catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            app.onCreate();
        }
        SplashActivity.clearCaches();
        SplashActivity.lastLoadTime = null;
        MainActivity.clearSessionState();
        MainActivity.activeActivities.clear();
        MainActivity.viewPager = null;
        MainActivity.openBillingOnResume = false;
        AddChannelActivity.selectedBundleKey = null;
        try {
            // The network watch is registered on the app of its first call, and screens of an
            // earlier test's app may still listen.
            final Field receiver = Connectivity.class.getDeclaredField("receiver");
            receiver.setAccessible(true);
            receiver.set(null, null);
            final Field listeners = Connectivity.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((List<?>)listeners.get(null)).clear();
            final Field plusOneSuppressed = com.app.common.AppRater.class.getDeclaredField("plusOneSuppressed");
            plusOneSuppressed.setAccessible(true);
            plusOneSuppressed.setBoolean(null, false);
        }
        catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
