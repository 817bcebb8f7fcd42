package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * Retry in the alert shown when the bundles could not be loaded: closes it and loads them again.
 */
final class ChannelLoadRetryListener implements DialogInterface.OnClickListener
{
    private ChannelLoadCallback callback;

    ChannelLoadRetryListener(final ChannelLoadCallback callback)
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
