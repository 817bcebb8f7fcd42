package android.support.v7.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for mediarouter-v7's MediaRouter (not served). It keeps the callbacks and the selectors
 * they discover with; this machine has no cast device, so no route is ever found.
 */
public final class MediaRouter
{
    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 4;
    private static MediaRouter instance;
    private final List<Registration> registrations = new ArrayList<Registration>();

    /**
     * The context is ignored here, unlike the library, which throws for a null context and for
     * calls off the main thread.
     */
    public static synchronized MediaRouter getInstance(final Context context)
    {
        if (instance == null) {
            instance = new MediaRouter();
        }
        return instance;
    }

    /**
     * An earlier registration of the same callback is replaced here, while the library keeps it
     * and adds the new flags and categories to it.
     */
    public void addCallback(final MediaRouteSelector selector, final Callback callback, final int flags)
    {
        removeCallback(callback);
        registrations.add(new Registration(selector, callback, flags));
    }

    public void removeCallback(final Callback callback)
    {
        for (int n = registrations.size() - 1; n >= 0; n--) {
            if (registrations.get(n).callback == callback) {
                registrations.remove(n);
            }
        }
    }

    /** The selectors of the callbacks that asked for discovery. */
    public List<MediaRouteSelector> getDiscoverySelectors()
    {
        final List<MediaRouteSelector> selectors = new ArrayList<MediaRouteSelector>();
        for (final Registration registration : registrations) {
            if ((registration.flags & CALLBACK_FLAG_REQUEST_DISCOVERY) != 0) {
                selectors.add(registration.selector);
            }
        }
        return selectors;
    }

    private static final class Registration
    {
        final MediaRouteSelector selector;
        final Callback callback;
        final int flags;

        Registration(final MediaRouteSelector selector, final Callback callback, final int flags)
        {
            this.selector = selector;
            this.callback = callback;
            this.flags = flags;
        }
    }

    /** A route: a device that can play media. */
    public static class RouteInfo
    {
    }

    public abstract static class Callback
    {
        public void onRouteAdded(final MediaRouter router, final RouteInfo route)
        {
        }

        public void onRouteRemoved(final MediaRouter router, final RouteInfo route)
        {
        }

        public void onRouteChanged(final MediaRouter router, final RouteInfo route)
        {
        }
    }
}
