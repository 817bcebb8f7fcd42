package com.app.vodioapp.ui.listener;

import com.app.model.ChannelBundle;

/**
 * Told by a bundle selector when the selected bundle changes.
 */
public interface BundleSelectionListener
{
    void onSelectionChanged(ChannelBundle bundle);
}
