package com.app.vodioapp.ui.controls;

import android.view.View;
import android.view.ViewGroup;

/**
 * Ends a channel's loading overlay once it has faded out: it leaves the page and its channel, and
 * the page is told the overlay has gone.
 */
final class DismissRunnable implements Runnable
{
    private final ChannelLoadingView loadingView;
    private final View view;

    DismissRunnable(final ChannelLoadingView loadingView, final View view)
    {
        this.loadingView = loadingView;
        this.view = view;
    }

    @Override
    public final void run()
    {
        view.clearAnimation();
        final ViewGroup parent = (ViewGroup)view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        if (loadingView.channel != null) {
            loadingView.channel.removeListener(loadingView);
        }
        if (loadingView.listener != null) {
            loadingView.listener.onLoadingDismissed();
        }
    }
}
