package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The bar's share button.
 */
final class ShareClickListener implements View.OnClickListener
{
    private final ChannelViewCellVideoInteractionBtnsContainer container;

    ShareClickListener(final ChannelViewCellVideoInteractionBtnsContainer container)
    {
        this.container = container;
    }

    @Override
    public final void onClick(final View v)
    {
        if (container.listener != null) {
            container.listener.onShareClick();
        }
    }
}
