package com.app.vodioapp.ui.controls;

import com.app.common.Callback;
import com.app.vodioapp.ui.channel.Channel;

/**
 * A tap on a grid cell that an ad took first: once the ad is done, the video opens after all.
 */
final class ClickCheckCallback implements Callback<Object>
{
    private final ChannelViewCellPlaceHolder holder;
    private final Channel channel;

    ClickCheckCallback(final ChannelViewCellPlaceHolder holder, final Channel channel)
    {
        this.holder = holder;
        this.channel = channel;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        holder.startVideoActivity(channel);
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        holder.startVideoActivity(channel);
    }
}
