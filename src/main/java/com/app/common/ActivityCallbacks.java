package com.app.common;

import com.app.vodioapp.ui.listener.OverlayListener;

/**
 * What a screen offers the controls and flows it hosts: activity results and lifecycle calls
 * forwarded to whoever registered for them.
 */
public interface ActivityCallbacks
{
    boolean addActivityResultListener(ActivityResultListener listener);

    boolean removeActivityResultListener(ActivityResultListener listener);

    void addOverlayListener(OverlayListener listener);

    void removeOverlayListener(OverlayListener listener);
}
