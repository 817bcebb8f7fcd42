/*
 * Mirrors the media router's routes into VodioApplication.routes and passes each add, remove or
 * change on to every registered listener, which gets no route and must read the list itself.
 */
package com.app.vodioapp.ui.app;

import android.support.v7.media.MediaRouter;

import java.util.ArrayList;

/**
 * Keeps VodioApplication's route list in step with the media router and tells the listeners.
 */
final class MediaRouterCallback extends MediaRouter.Callback
{
    @Override
    public void onRouteAdded(final MediaRouter router, final MediaRouter.RouteInfo route)
    {
        // The contains check keeps a route that is reported twice from appearing twice in the
        // list.
        if (!VodioApplication.routes.contains(route)) {
            VodioApplication.routes.add(route);
        }
        // Listeners are told after the list is updated, and from a copy, so one may unregister
        // during its callback.
        for (final Object listener : new ArrayList(VodioApplication.listeners)) {
            ((ApplicationListener)listener).onRouteAdded();
        }
    }

    @Override
    public void onRouteRemoved(final MediaRouter router, final MediaRouter.RouteInfo route)
    {
        VodioApplication.routes.remove(route);
        for (final Object listener : new ArrayList(VodioApplication.listeners)) {
            ((ApplicationListener)listener).onRouteRemoved();
        }
    }

    @Override
    public void onRouteChanged(final MediaRouter router, final MediaRouter.RouteInfo route)
    {
        for (final Object listener : new ArrayList(VodioApplication.listeners)) {
            ((ApplicationListener)listener).onRouteChanged();
        }
    }
}
