/*
 * Turns a cast session connecting or disconnecting alike into onSessionChanged for each listener,
 * which must then read the session state itself.
 */
package com.app.vodioapp.ui.app;

import java.util.ArrayList;

/**
 * Tells VodioApplication's listeners when the cast session connects or ends.
 */
final class CastConsumer extends com.google.c.a.a.a.BaseCastConsumer
{
    @Override
    public void onConnected()
    {
        notifySessionChanged();
    }

    @Override
    public void onDisconnected()
    {
        notifySessionChanged();
    }

    private static void notifySessionChanged()
    {
        // Iterating a copy lets a listener register or unregister during its call.
        for (final Object listener : new ArrayList(VodioApplication.listeners)) {
            ((ApplicationListener)listener).onSessionChanged();
        }
    }
}
