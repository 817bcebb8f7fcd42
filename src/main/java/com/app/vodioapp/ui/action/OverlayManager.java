package com.app.vodioapp.ui.action;

import com.app.vodioapp.ui.listener.OverlayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the overlays shown on one screen and passes the screen's lifecycle calls on to each of
 * them, in the order they were added.
 */
public final class OverlayManager
{
    private final List<OverlayListener> listeners = new ArrayList<OverlayListener>();

    public final void addListener(final OverlayListener listener)
    {
        listeners.add(listener);
    }

    public final void removeListener(final OverlayListener listener)
    {
        listeners.remove(listener);
    }

    public final void onStart()
    {
        for (final OverlayListener listener : snapshot()) {
            listener.onStart();
        }
    }

    public final void onResume()
    {
        for (final OverlayListener listener : snapshot()) {
            listener.onResume();
        }
    }

    public final void onPause()
    {
        for (final OverlayListener listener : snapshot()) {
            listener.onPause();
        }
    }

    public final void onStop()
    {
        for (final OverlayListener listener : snapshot()) {
            listener.onStop();
        }
    }

    public final void onDestroy()
    {
        for (final OverlayListener listener : snapshot()) {
            listener.onDestroy();
        }
    }

    /** A copy, so an overlay may remove itself while it is told. */
    private List<OverlayListener> snapshot()
    {
        return new ArrayList<OverlayListener>(listeners);
    }
}
