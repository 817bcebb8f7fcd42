package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The bar's watch-later toggle.
 */
final class WatchLaterClickListener implements View.OnClickListener
{
    private final ChannelViewCellVideoInteractionBtnsContainer container;

    WatchLaterClickListener(final ChannelViewCellVideoInteractionBtnsContainer container)
    {
        this.container = container;
    }

    @Override
    public final void onClick(final View v)
    {
        if (container.listener != null) {
            container.listener.onWatchLaterClick();
        }
    }
}
