package com.app.vodioapp.ui.listener;

/**
 * An overlay that follows the lifecycle of the screen it is shown on. OverlayManager passes the
 * screen's calls on.
 */
public interface OverlayListener
{
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
