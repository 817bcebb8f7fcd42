package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * Retry in the alert shown when the bundles could not be loaded: closes it and loads them again.
 */
final class ChannelListRetryListener implements DialogInterface.OnClickListener
{
    private ChannelListCallback callback;

    ChannelListRetryListener(final ChannelListCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
        this.callback.activity.loadChannelBundles();
    }
}
