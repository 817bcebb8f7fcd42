package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The previous button of the player controls (landscape): goes back to the previous video.
 */
final class PrevClickListener implements View.OnClickListener
{
    private VideoViewPlayerControlsSuperView superview;

    PrevClickListener(final VideoViewPlayerControlsSuperView superview)
    {
        this.superview = superview;
    }

    @Override
    public final void onClick(final View v)
    {
        superview.notifyPrevious();
    }
}
