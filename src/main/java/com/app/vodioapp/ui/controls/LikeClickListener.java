/*
 * Passes a tap on the like button to the interaction bar's listener; with no listener set, the tap
 * does nothing.
 */
package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The bar's like toggle.
 */
final class LikeClickListener implements View.OnClickListener
{
    private final ChannelViewCellVideoInteractionBtnsContainer container;

    LikeClickListener(final ChannelViewCellVideoInteractionBtnsContainer container)
    {
        this.container = container;
    }

    @Override
    public final void onClick(final View v)
    {
        if (container.listener != null) {
            container.listener.onLikeClick();
        }
    }
}
