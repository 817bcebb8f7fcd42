package com.app.vodioapp.ui.controls;

/**
 * Runs once the toolbar's new visibilities have been laid out: gives the volume control its share
 * of the toolbar's width.
 */
final class VolumeWidthTask implements Runnable
{
    private VideoPlayerToolbar toolbar;

    VolumeWidthTask(final VideoPlayerToolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    @Override
    public final void run()
    {
        toolbar.updateVolumeWidth();
        toolbar.requestLayout();
    }
}
