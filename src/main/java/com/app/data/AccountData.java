package com.app.data;

import com.app.common.Callback;
import com.app.model.ActivityType;
import com.app.model.ChannelBundle;
import com.app.model.ChannelInfo;
import com.app.model.LinkedAccounts;
import com.app.model.VideoPost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The account's startup data: its channels, linked accounts, messages, cross promotions and the
 * channel a push asked to open; and the account's requests that change or add to it.
 */
public class AccountData
{
    private ChannelBundle primaryBundle;
    private ChannelBundle secondaryBundle;
    private LinkedAccounts linkedAccounts;
    private final List messages = new ArrayList();
    private final List crossPromotions = new ArrayList();
    private String pendingChannelId;
    private boolean loaded;
    private final List<Callback> loadCallbacks = new ArrayList<Callback>();

    AccountData(final JSONObject startup)
    {
        update(startup);
    }

    private void update(final JSONObject startup)
    {
        primaryBundle = new ChannelBundle(startup.optJSONObject("primaryBundle"));
        secondaryBundle = new ChannelBundle(startup.optJSONObject("secondaryBundle"));
        linkedAccounts = new LinkedAccounts(startup.optJSONArray("accounts"));
        setMessages(startup.optJSONArray("messages"));
        crossPromotions.clear();
        final JSONArray promotions = startup.optJSONArray("crossPromotions");
        for (int n = 0; promotions != null && n < promotions.length(); n++) {
            crossPromotions.add(new CrossPromotion(promotions.optJSONObject(n)));
        }
        pendingChannelId = startup.isNull("pendingChannel") ? null : startup.optString("pendingChannel", null);
        loaded = true;
    }

    private void setMessages(final JSONArray items)
    {
        messages.clear();
        for (int n = 0; items != null && n < items.length(); n++) {
            messages.add(ContentItem.from(items.optJSONObject(n)));
        }
    }

    /** The user's own channels, in order (a bundle of type BUNDLE_TYPE_YOUR_VODIO). */
    public ChannelBundle getPrimaryBundle()
    {
        return primaryBundle;
    }

    /** The user's linked-account channels (a bundle of type BUNDLE_TYPE_PERSONAL). */
    public ChannelBundle getSecondaryBundle()
    {
        return secondaryBundle;
    }

    public LinkedAccounts getLinkedAccounts()
    {
        return linkedAccounts;
    }

    /** The messages, newest first (ContentItem). */
    public List getMessages()
    {
        return messages;
    }

    public List getCrossPromotions()
    {
        return crossPromotions;
    }

    /** The id of the channel a push asked to open, or null. */
    public String getPendingChannelId()
    {
        return pendingChannelId;
    }

    public void clearPendingChannelId()
    {
        pendingChannelId = null;
    }

    /** False while a reload is on its way. */
    public boolean isLoaded()
    {
        return loaded;
    }

    /** Called with true once the reload on its way is in, or false if it failed. */
    public void addLoadCallback(final Callback callback)
    {
        loadCallbacks.add(callback);
    }

    /** Loads the startup data again; the load callbacks are told when it is in. */
    public void reload(final Callback callback)
    {
        loaded = false;
        AppConfig.getAccount().requestStartupData(new Callback()
        {
            @Override
            public void onSuccess(final Object result)
            {
                final AccountData fresh = (AccountData)result;
                primaryBundle = fresh.primaryBundle;
                secondaryBundle = fresh.secondaryBundle;
                linkedAccounts = fresh.linkedAccounts;
                messages.clear();
                messages.addAll(fresh.messages);
                crossPromotions.clear();
                crossPromotions.addAll(fresh.crossPromotions);
                pendingChannelId = fresh.pendingChannelId;
                loaded = true;
                tell(true);
                if (callback != null) {
                    callback.onSuccess(AccountData.this);
                }
            }

            @Override
            public void onFailure(final Throwable error)
            {
                loaded = true;
                tell(false);
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    private void tell(final boolean success)
    {
        final List<Callback> waiting = new ArrayList<Callback>(loadCallbacks);
        loadCallbacks.clear();
        for (final Callback callback : waiting) {
            callback.onSuccess(success);
        }
    }

    /** Loads one page (10 messages) of the message feed; page 0 replaces the messages. */
    public void loadFeed(final int page, final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("messages", new BackendAccount.Forward(callback)
        {
            @Override
            public void onSuccess(final Object result)
            {
                final JSONArray items = ((JSONObject)result).optJSONArray("messages");
                if (page == 0) {
                    setMessages(items);
                }
                else {
                    for (int n = 0; n < items.length(); n++) {
                        messages.add(ContentItem.from(items.optJSONObject(n)));
                    }
                }
                callback.onSuccess(messages);
            }
        }, "page", page);
    }

    /** Removes all messages, here and on the backend. */
    public void clearMessages(final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("messages/clear", new BackendAccount.Forward(callback)
        {
            @Override
            public void onSuccess(final Object result)
            {
                messages.clear();
                callback.onSuccess(messages);
            }
        });
    }

    public void sendFeedback(final String category, final String email, final String message, final String rating, final String device, final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("feedback", callback, "category", category, "email", email, "message", message, "rating", rating, "device", device);
    }

    /**
     * Sets or clears one of the user's activities on a video. The video changes at once; the
     * backend's answer to the last of its requests settles the flags (it may clear another
     * activity), and a refusal puts that activity back.
     */
    public void setActivity(final ActivityEvent video, final VideoPost post, final ActivityType type, final boolean on)
    {
        final boolean before = ActivityType.isSet(video.getActivityFlags(), type);
        video.setActivity(type, on);
        video.requests++;
        AppConfig.getInstance().getApiClient().post("video/activity", new Callback()
        {
            @Override
            public void onSuccess(final Object result)
            {
                if (--video.requests == 0) {
                    final int flags = ((JSONObject)result).optInt("flags");
                    for (final ActivityType each : ActivityType.values()) {
                        video.setActivity(each, ActivityType.isSet(flags, each));
                    }
                }
            }

            @Override
            public void onFailure(final Throwable error)
            {
                if (--video.requests == 0) {
                    video.setActivity(type, before);
                }
            }
        }, "video", video.getKey(), "type", type.getBit(), "on", on);
    }

    /** Reports that the user started watching a video in a channel. */
    public void reportView(final ActivityEvent video, final ChannelInfo channel, final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("video/view", callback, "video", video.getKey(), "channel", channel != null ? channel.getKey() : null);
    }
}
