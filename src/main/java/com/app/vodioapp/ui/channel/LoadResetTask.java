package com.app.vodioapp.ui.channel;

import java.util.ArrayList;

/**
 * Runs after an item dropped both pictures: forgets the loads and tells the observers, which then
 * bind the item again and so start new loads.
 */
final class LoadResetTask implements Runnable
{
    private final ChannelItem item;
    private final ChannelItem observed;

    LoadResetTask(final ChannelItem item, final ChannelItem observed)
    {
        this.item = item;
        this.observed = observed;
    }

    @Override
    public final void run()
    {
        this.item.authorLoader = null;
        this.item.authorTask = null;
        this.item.thumbLoader = null;
        this.item.thumbTask = null;
        for (final Object observer : new ArrayList(this.item.delegates)) {
            ((PostObserver)observer).onPostSwitched(this.observed);
        }
    }
}
