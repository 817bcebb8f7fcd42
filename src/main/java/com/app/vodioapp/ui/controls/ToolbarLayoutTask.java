package com.app.vodioapp.ui.controls;

/**
 * Runs after an orientation change has been laid out: keeps the side buttons clear of the toolbar.
 */
final class ToolbarLayoutTask implements Runnable
{
    private VideoViewPlayerControlsSuperView superview;

    ToolbarLayoutTask(final VideoViewPlayerControlsSuperView superview)
    {
        this.superview = superview;
    }

    @Override
    public final void run()
    {
        superview.layoutLandscapeButtons();
        superview.requestLayout();
    }
}
