package com.app.vodioapp.ui.activities;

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
    }
}
