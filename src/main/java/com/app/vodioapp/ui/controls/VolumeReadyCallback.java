package com.app.vodioapp.ui.controls;

import com.app.vodioapp.ui.app.ApplicationListener;
import com.app.vodioapp.ui.app.VodioApplication;

/**
 * Keeps a cast device's volume in step with the volume control: whenever the cast routes or
 * session change, a connected device gets the control's level.
 */
final class VolumeReadyCallback implements ApplicationListener
{
    private VolumeControl control;

    VolumeReadyCallback(final VolumeControl control)
    {
        this.control = control;
    }

    private void sendVolume()
    {
        final com.google.c.a.a.CastManager castContext = VodioApplication.getCastContext();
        if (castContext != null && castContext.isConnected() && control.volumeManager != null) {
            castContext.setVolume((double) control.volumeManager.getVolume() / 99);
        }
    }

    @Override
    public final void onRouteAdded()
    {
        sendVolume();
    }

    @Override
    public final void onRouteChanged()
    {
        sendVolume();
    }

    @Override
    public final void onRouteRemoved()
    {
        sendVolume();
    }

    @Override
    public final void onSessionChanged()
    {
        sendVolume();
    }
}
