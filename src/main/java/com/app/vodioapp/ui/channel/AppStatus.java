package com.app.vodioapp.ui.channel;

import android.content.Context;

import com.app.common.Callback;
import com.app.data.AccountData;
import com.app.data.AccountEntry;
import com.app.data.AppConfig;
import com.app.model.ChannelInfo;
import com.app.model.ChannelRecord;
import com.app.vodioapp.ui.activities.MainActivity;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's channel list as the screens show it, and every other channel a screen asked for (one
 * Channel per key). Adding and removing channels goes through the backend; the change is marked so
 * the main screen rebuilds its pages, and the added channel becomes the one to show.
 */
public class AppStatus
{
    private final Context context;
    private final List<Channel> channels = new ArrayList<Channel>();
    private final Map<String, Channel> known = new HashMap<String, Channel>();
    private final List<ChannelListener> listeners = new ArrayList<ChannelListener>();
    private final ChannelManager messagesChannel;
    private boolean changes;
    private Channel selectedChannel;
    private Channel latestChannel;

    public AppStatus(final Context context)
    {
        this.context = context;
        this.messagesChannel = new ChannelManager(context, new ChannelInfo()
        {
            @Override
            public String getKey()
            {
                return "messages";
            }

            @Override
            public String getTitle()
            {
                return context.getString(R.string.messages);
            }
        });
    }

    /** Takes the user's channels (ChannelRecord) in order. */
    public void setChannels(final List records)
    {
        channels.clear();
        for (final Object record : records) {
            final Channel channel = getChannel((ChannelInfo)record);
            channel.setChecked(true);
            channels.add(channel);
        }
        changes = true;
    }

    public int getChannelCount()
    {
        return channels.size();
    }

    public Channel getChannelAt(final int index)
    {
        return index >= 0 && index < channels.size() ? channels.get(index) : null;
    }

    /** The user's first channel, or null. */
    public Channel getDefaultChannel()
    {
        return getChannelAt(0);
    }

    /** The channel the main screen should show next (one just added or asked for), or null. */
    public Channel getSelectedChannel()
    {
        return selectedChannel;
    }

    public void setSelectedChannel(final Channel channel)
    {
        selectedChannel = channel;
    }

    /** The channel whose videos should open next, once; null after it was asked for. */
    public Channel getLatestChannel()
    {
        final Channel channel = latestChannel;
        latestChannel = null;
        return channel;
    }

    /** The channel with that id among those known, or null. */
    public Channel getChannel(final String id)
    {
        if (messagesChannel.getId().equals(id)) {
            return messagesChannel;
        }
        for (final Channel channel : known.values()) {
            if (channel.getId().equals(id)) {
                return channel;
            }
        }
        return null;
    }

    public Channel getChannel(final int id)
    {
        return getChannel(String.valueOf(id));
    }

    /** The one Channel for that channel or account. */
    public Channel getChannel(final ChannelInfo info)
    {
        Channel channel = known.get(info.getKey());
        if (channel == null || channel.getInfo() != info && !(info instanceof ChannelRecord)) {
            channel = info instanceof AccountEntry ? new AccountImageSource(context, (AccountEntry)info) : new Channel(context, info);
            known.put(info.getKey(), channel);
        }
        return channel;
    }

    /** A new channel of given videos (none yet) under info's key, which getChannel(String) finds from now on. */
    public ChannelManager createChannel(final ChannelInfo info)
    {
        final ChannelManager channel = new ChannelManager(context, info);
        known.put(info.getKey(), channel);
        return channel;
    }

    public Channel getChannelForAccount(final AccountEntry entry)
    {
        return getChannel(entry);
    }

    /** The channel of the videos the messages point to. */
    public ChannelManager getMessagesChannel()
    {
        return messagesChannel;
    }

    public boolean hasChanges()
    {
        return changes;
    }

    /** The main screen has shown the change: it and the channel to show are done with. */
    public void clearChanges()
    {
        changes = false;
        selectedChannel = null;
    }

    /** Whether screens over the main one should close so it can show the selected channel. */
    public boolean shouldClose()
    {
        return selectedChannel != null;
    }

    public void addListener(final ChannelListener listener)
    {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(final ChannelListener listener)
    {
        listeners.remove(listener);
    }

    private List<ChannelListener> listeners()
    {
        return new ArrayList<ChannelListener>(listeners);
    }

    /** Adds a channel to the user's list; it becomes the channel to show. Listeners hear onContentReady. */
    public void addChannel(final Channel channel)
    {
        change("channel/add", channel, true);
    }

    public void removeChannel(final Channel channel)
    {
        change("channel/remove", channel, false);
    }

    private void change(final String path, final Channel channel, final boolean add)
    {
        AppConfig.getInstance().getApiClient().post(path, new Callback()
        {
            @Override
            public void onSuccess(final Object result)
            {
                final JSONArray list = ((JSONObject)result).optJSONArray("channels");
                final List records = new ArrayList();
                for (int n = 0; n < list.length(); n++) {
                    final ChannelRecord record = new ChannelRecord(list.optJSONObject(n));
                    final Channel known = AppStatus.this.known.get(record.getKey());
                    records.add(known != null ? known.getInfo() : record);
                }
                channel.setChecked(add);
                setChannels(records);
                final AccountData account = MainActivity.getCurrentAccount();
                if (account != null) {
                    account.getPrimaryBundle().getChannels().clear();
                    account.getPrimaryBundle().getChannels().addAll(records);
                }
                if (add) {
                    selectedChannel = channel;
                }
                for (final ChannelListener listener : listeners()) {
                    listener.onContentReady();
                }
            }

            @Override
            public void onFailure(final Throwable error)
            {
                for (final ChannelListener listener : listeners()) {
                    if (add) {
                        listener.onAddChannelFailed();
                    }
                    else {
                        listener.onRemoveChannelFailed();
                    }
                }
            }
        }, "channel", Integer.parseInt(channel.getId()));
    }

    /** Loads the account's data again and takes its channel list. */
    public void refresh()
    {
        final AccountData account = MainActivity.getCurrentAccount();
        if (account == null) {
            return;
        }
        account.reload(new Callback()
        {
            @Override
            public void onSuccess(final Object result)
            {
                final List records = new ArrayList(account.getPrimaryBundle().getChannels());
                for (final Channel channel : channels) {
                    channel.setChecked(false);
                }
                setChannels(records);
                for (final ChannelListener listener : listeners()) {
                    listener.onContentReady();
                }
            }

            @Override
            public void onFailure(final Throwable error)
            {
                for (final ChannelListener listener : listeners()) {
                    listener.onContentReady();
                }
            }
        });
    }
}
