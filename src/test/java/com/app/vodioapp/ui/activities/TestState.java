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
        SplashActivity.clearCaches();
        SplashActivity.lastLoadTime = null;
        MainActivity.clearSessionState();
        MainActivity.activeActivities.clear();
        MainActivity.viewPager = null;
        try {
            // The network watch is registered on the app of its first call, and screens of an
            // earlier test's app may still listen.
            final Field receiver = Connectivity.class.getDeclaredField("receiver");
            receiver.setAccessible(true);
            receiver.set(null, null);
            final Field listeners = Connectivity.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((List<?>)listeners.get(null)).clear();
        }
        catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
