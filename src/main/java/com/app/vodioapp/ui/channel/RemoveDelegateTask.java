package com.app.vodioapp.ui.channel;

/**
 * Removes an observer from an item after the item has finished telling its observers.
 */
final class RemoveDelegateTask implements Runnable
{
    private final ChannelItem item;
    private final PostObserver observer;

    RemoveDelegateTask(final ChannelItem item, final PostObserver observer)
    {
        this.item = item;
        this.observer = observer;
    }

    @Override
    public final void run()
    {
        this.item.removeDelegate(this.observer);
    }
}
