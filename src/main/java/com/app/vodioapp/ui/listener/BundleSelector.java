package com.app.vodioapp.ui.listener;

import com.app.model.ChannelBundle;

import java.util.List;

/**
 * A view that lists channel bundles and lets the user pick one (the horizontal and the vertical
 * picker of the customize-channels screen).
 */
public interface BundleSelector
{
    void setBundles(List bundles);

    /** Selects the bundle in the view and reports it to the selection listener. */
    void onBundleSelected(ChannelBundle bundle);

    void setSelectionListener(BundleSelectionListener listener);

    /** The selector view's own layout params, for the screen to size it. */
    Object currentLayoutParams();
}
