/*
 * Passes a tap on the interaction bar container to the container's listener as onMoreClick;
 * without a listener the tap does nothing.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * A tap on the interaction bar itself closes the bar.
 */
final class ContainerClickListener implements View.OnClickListener
{
    private final ChannelViewCellVideoInteractionBtnsContainer container;

    ContainerClickListener(final ChannelViewCellVideoInteractionBtnsContainer container)
    {
        this.container = container;
    }

    @Override
    public final void onClick(final View v)
    {
        // The listener is read at tap time, so one set later still gets the tap.
        if (container.listener != null) {
            container.listener.onMoreClick();
        }
    }
}
