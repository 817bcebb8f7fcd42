package com.app.vodioapp.ui.channel;

/**
 * Adds an observer to an item after the item has finished telling its observers.
 */
final class AddDelegateTask implements Runnable
{
    private final ChannelItem item;
    private final PostObserver observer;

    AddDelegateTask(final ChannelItem item, final PostObserver observer)
    {
        this.item = item;
        this.observer = observer;
    }

    @Override
    public final void run()
    {
        this.item.addDelegate(this.observer);
    }
}
