package com.app.vodioapp.ui.activities;

import com.app.common.Callback;
import com.app.model.ChannelRecord;
import com.app.vodioapp.ui.channel.AppStatus;
import com.reporting.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Finds a pending channel no screen has met yet in the catalogue's channels and adds it to the
 * user's list, which makes it the channel to show.
 */
final class PendingChannelCallback implements Callback
{
    private final String channelId;

    PendingChannelCallback(final String channelId)
    {
        this.channelId = channelId;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        final AppStatus appStatus = MainActivity.getChannelManager();
        final JSONArray channels = ((JSONObject)result).optJSONArray("channels");
        for (int n = 0; appStatus != null && channels != null && n < channels.length(); n++) {
            final ChannelRecord record = new ChannelRecord(channels.optJSONObject(n));
            if (String.valueOf(record.getId()).equals(channelId)) {
                appStatus.addChannel(appStatus.getChannel(record));
                return;
            }
        }
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        Logger.logException(error);
    }
}
