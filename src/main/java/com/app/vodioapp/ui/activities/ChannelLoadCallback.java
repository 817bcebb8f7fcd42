package com.app.vodioapp.ui.activities;

import java.util.List;

import com.app.common.Callback;
import com.app.model.ChannelBundle;
import com.app.vodioapp.ui.action.AlertDialogBuilder;

import games.tv.magazine.R;

final class ChannelLoadCallback implements Callback
{
    final AddChannelActivity activity;
    
    ChannelLoadCallback(final AddChannelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object data)
    {
        final List items = (List)data;
        this.activity.items = items;
        // The list must accept add(), or this throws UnsupportedOperationException. Inserting
        // secondary and then primary at index 0 leaves primary at 0 and secondary at 1, ahead of
        // the loaded channels. The secondary (personal) bundle lists one entry per service.
        final ChannelBundle secondary = MainActivity.getCurrentAccount().getSecondaryBundle();
        this.activity.items.add(0, new ChannelBundle(secondary.getKey(), secondary.getName(), secondary.getTopicType(), MainActivity.getCurrentAccount().getLinkedAccounts().getItems()));
        this.activity.items.add(0, MainActivity.getCurrentAccount().getPrimaryBundle());
        AddChannelActivity.showBundles(this.activity, this.activity.items);
    }

    @Override
    public final void onFailure(final Throwable t)
    {
        new AlertDialogBuilder(this.activity).setPositiveButton(this.activity.getString(R.string.retry), new ChannelLoadRetryListener(this)).setNegativeButton(this.activity.getString(R.string.cancel), new DismissDialogListener()).setMessage(this.activity.getString(R.string.add_channel_failed_to_retrieve_channels)).show();
    }
}
