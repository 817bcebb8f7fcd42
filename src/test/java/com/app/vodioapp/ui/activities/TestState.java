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
        SplashActivity.clearCaches();
        SplashActivity.lastLoadTime = null;
        MainActivity.clearSessionState();
        MainActivity.activeActivities.clear();
        MainActivity.viewPager = null;
        try {
            final java.lang.reflect.Field plusOneSuppressed = com.app.common.AppRater.class.getDeclaredField("plusOneSuppressed");
            plusOneSuppressed.setAccessible(true);
            plusOneSuppressed.setBoolean(null, false);
        }
        catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
