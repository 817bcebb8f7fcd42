package com.app.vodioapp.ui.app;

/**
 * Told by VodioApplication when cast routes come and go or the cast session changes.
 */
public interface ApplicationListener
{
    void onRouteAdded();

    void onRouteChanged();

    void onRouteRemoved();

    void onSessionChanged();
}
