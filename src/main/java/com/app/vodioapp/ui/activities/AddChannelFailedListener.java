package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * Closes the "could not add" or "could not remove" alert and draws the channel rows again, so a
 * row changed for the refused channel shows the channel's real state.
 */
final class AddChannelFailedListener implements DialogInterface.OnClickListener
{
    private AddChannelActivity activity;

    AddChannelFailedListener(final AddChannelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
        this.activity.channelAdapter.notifyDataSetChanged();
    }
}
