package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The next button of the player controls (landscape): goes on to the next video.
 */
final class NextClickListener implements View.OnClickListener
{
    private VideoViewPlayerControlsSuperView superview;

    NextClickListener(final VideoViewPlayerControlsSuperView superview)
    {
        this.superview = superview;
    }

    @Override
    public final void onClick(final View v)
    {
        superview.notifyNext();
    }
}
