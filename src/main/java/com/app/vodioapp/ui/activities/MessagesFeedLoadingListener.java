package com.app.vodioapp.ui.activities;

import com.app.common.Callback;
import com.app.data.AppConfig;
import com.app.data.ContentItem;
import com.app.notification.NotificationsManager;
import com.reporting.log.Logger;

import java.util.List;

/**
 * Takes the first page of the message feed: the grid shows it, and its messages count as read
 * (on the backend, and in the unread count the menu's badge shows).
 */
final class MessagesFeedLoadingListener implements Callback
{
    private final MessagesActivity activity;

    MessagesFeedLoadingListener(final MessagesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        for (final Object each : (List)result) {
            final ContentItem message = (ContentItem)each;
            if (!message.isRead()) {
                AppConfig.getInstance().getApiClient().post("messages/read", null, "id", message.getId());
            }
        }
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
