package com.app.vodioapp.ui.listener;

/**
 * Told by the channel grid when its cell height changes, so the number of cells that fit can be
 * worked out again.
 */
public interface ChannelGridListener
{
    void updateVisibleCount();
}
