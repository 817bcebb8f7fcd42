package com.app.vodioapp.ui.listener;

/**
 * The host of a channel page, told when the page has finished loading.
 */
public interface FragmentListener extends ChannelLoadListener
{
}
