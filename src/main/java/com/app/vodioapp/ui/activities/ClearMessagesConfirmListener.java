package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

import com.app.common.Callback;
import com.app.notification.NotificationsManager;
import com.reporting.log.Logger;

/**
 * "Yes" in the clear-messages dialog: removes the account's messages (here and on the backend),
 * then empties the grid and the unread count.
 */
final class ClearMessagesConfirmListener implements DialogInterface.OnClickListener, Callback
{
    private final MessagesActivity activity;

    ClearMessagesConfirmListener(final MessagesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
        MainActivity.getCurrentAccount().clearMessages(this);
    }

    @Override
    public final void onSuccess(final Object messages)
    {
        NotificationsManager.setUnreadCount(this.activity, 0);
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        Logger.logException(error);
    }
}
