package com.app.vodioapp.ui.utils;

import com.app.common.Callback;
import com.app.data.AppConfig;
import com.app.model.Account;
import com.app.model.ActivityType;
import com.app.vodioapp.ui.channel.ChannelItem;
import com.reporting.log.Logger;

import java.util.List;

import org.json.JSONArray;

/**
 * Shares a video with a message on the user's linked accounts, through the backend. Once shared,
 * the video is marked shared.
 */
public final class ShareRequest
{
    /** @param destinations the linked accounts (Account) to share on; none sends nothing */
    public void send(final ChannelItem video, final List destinations, final String message)
    {
        final JSONArray types = new JSONArray();
        for (final Object destination : destinations) {
            if (destination != null) {
                types.put(((Account) destination).getType().getKey());
            }
        }
        if (types.length() == 0) {
            return;
        }
        AppConfig.getInstance().getApiClient().post("share", new Callback()
        {
            @Override
            public void onSuccess(final Object result)
            {
                video.onActivityClicked(ActivityType.ACTIVITY_SHARED);
            }

            @Override
            public void onFailure(final Throwable error)
            {
                Logger.log(error);
            }
        }, "video", video.getVideo().getKey(), "destinations", types, "message", message);
    }
}
