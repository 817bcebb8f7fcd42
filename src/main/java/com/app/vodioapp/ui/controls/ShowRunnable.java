package com.app.vodioapp.ui.controls;

/**
 * Dismisses a loading overlay so the grid under it shows: posted when the overlay's channel already
 * had its videos as the overlay started listening (no load will end to dismiss it), and 300 ms
 * after a load was requested while the overlay listens.
 */
final class ShowRunnable implements Runnable
{
    private final ChannelLoadingView loadingView;

    ShowRunnable(final ChannelLoadingView loadingView)
    {
        this.loadingView = loadingView;
    }

    @Override
    public final void run()
    {
        loadingView.dismiss();
    }
}
