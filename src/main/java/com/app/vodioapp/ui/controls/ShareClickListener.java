package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The share button of the player controls, and of a video cell's interaction bar. In the player it
 * pauses the video and hands the video over to be shared.
 */
final class ShareClickListener implements View.OnClickListener
{
    private VideoViewPlayerControlsSuperView superview;
    private ChannelViewCellVideoInteractionBtnsContainer container;

    ShareClickListener(final VideoViewPlayerControlsSuperView superview)
    {
        this.superview = superview;
    }

    ShareClickListener(final ChannelViewCellVideoInteractionBtnsContainer container)
    {
        this.container = container;
    }

    @Override
    public final void onClick(final View v)
    {
        if (container != null) {
            if (container.listener != null) {
                container.listener.onShareClick();
            }
        }
        else if (superview.listener != null) {
            superview.listener.onInterrupted();
        }
    }
}
