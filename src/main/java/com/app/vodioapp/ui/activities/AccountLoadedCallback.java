package com.app.vodioapp.ui.activities;

import com.app.common.Callback;
import com.app.vodioapp.ui.adapter.MessageFeedAdapter;
import com.reporting.log.Logger;

/**
 * Runs once the account's data is in: fills the messages grid and fades the progress bar out.
 */
final class AccountLoadedCallback implements Callback
{
    private final MessagesActivity activity;

    AccountLoadedCallback(final MessagesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object loaded)
    {
        this.activity.adapter = new MessageFeedAdapter(this.activity);
        this.activity.adapter.setColumnCount(this.activity.columns);
        this.activity.gridView.setAdapter(this.activity.adapter);
        MessagesActivity.hideLoadingProgress(this.activity);
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        Logger.logException(error);
    }
}
