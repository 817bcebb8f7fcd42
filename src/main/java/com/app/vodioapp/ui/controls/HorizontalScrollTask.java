package com.app.vodioapp.ui.controls;

import com.app.model.ChannelBundle;

/**
 * Runs once the horizontal bundle strip has laid out its new tiles: scrolls to the selected bundle,
 * or selects the first one when none is.
 */
final class HorizontalScrollTask implements Runnable
{
    private AddChannelSelectBundleHorizontal view;

    HorizontalScrollTask(final AddChannelSelectBundleHorizontal view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        if (this.view.items.size() > 0)
        {
            this.view.selectBundle((ChannelBundle)this.view.items.get(Math.max(this.view.selectedIndex, 0)));
        }
    }
}
