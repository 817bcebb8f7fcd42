package com.app.vodioapp.ui.listeners;

/**
 * Told by a channel's loading overlay when the grid under it may show and when the overlay has
 * gone.
 */
public interface LoadingListener
{
    void showGrid();

    void onLoadingDismissed();
}
