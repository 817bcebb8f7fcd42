/*
 * Handles the channel list load for AddChannelActivity. A successful result is reversed in place,
 * stored as the activity's items and shown. On failure a dialog opens, and its retry button gets
 * this same callback through ChannelListRetryListener.
 */
package com.app.vodioapp.ui.activities;

import java.util.Collections;
import java.util.List;

import com.app.common.Callback;
import com.app.vodioapp.ui.action.AlertDialogBuilder;

import games.tv.magazine.R;

final class ChannelListCallback implements Callback
{
    final AddChannelActivity activity;
    
    ChannelListCallback(final AddChannelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object data)
    {
        final List items = (List)data;
        // Reverses the caller's own list, not a copy, so the list must support set or this throws
        // UnsupportedOperationException.
        Collections.reverse(items);
        this.activity.items = items;
        AddChannelActivity.showBundles(this.activity, this.activity.items);
    }

    @Override
    public final void onFailure(final Throwable t)
    {
        // Offers retry or cancel in a dialog.
        new AlertDialogBuilder(this.activity).setPositiveButton(this.activity.getString(R.string.retry), new ChannelListRetryListener(this)).setNegativeButton(this.activity.getString(R.string.cancel), new DismissDialogListener()).setMessage(this.activity.getString(R.string.add_channel_failed_to_retrieve_channels)).show();
    }
}
