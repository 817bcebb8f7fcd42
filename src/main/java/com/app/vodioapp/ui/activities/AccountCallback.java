package com.app.vodioapp.ui.activities;

import com.app.common.Callback;
import com.app.vodioapp.ui.channel.AppStatus;
import com.app.vodioapp.ui.channel.Channel;

/**
 * Shows the channel a push asked for (the account's pending channel) once the account is loaded.
 * A channel already in the user's list is shown at once. Any other channel is added to the list
 * first (looked up in the catalogue when no screen has met it yet); the added channel becomes the
 * channel to show, which the main screen shows once the add is in (onContentReady). The loading
 * bar goes either way.
 */
final class AccountCallback implements Callback<Boolean>
{
    private final MainActivity activity;
    private final String channelId;

    AccountCallback(final MainActivity activity, final String channelId)
    {
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public final void onSuccess(final Boolean loaded)
    {
        final AppStatus appStatus = MainActivity.getChannelManager();
        if (appStatus != null) {
            final Channel channel = appStatus.getChannel(channelId);
            if (channel != null && channel.isChecked()) {
                activity.onChannelSelected(channel);
            }
            else if (channel != null) {
                appStatus.addChannel(channel);
            }
            else {
                MainActivity.getApiClient().post("channels", new PendingChannelCallback(channelId));
            }
        }
        activity.hideLoadingBar();
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        activity.hideLoadingBar();
    }
}
