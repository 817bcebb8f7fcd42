package com.app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.common.Callback;
import com.app.model.Topic;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account this device uses with the backend (its token and its user), kept across starts, and
 * the startup requests made with it: creating the account, sending the picked topics, and loading
 * the startup data.
 */
public class BackendAccount
{
    static String token;
    private final SharedPreferences prefs;
    private UserInfo user;

    BackendAccount(final Context context)
    {
        this.prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        token = prefs.getString("token", null);
        JSONObject json;
        try {
            json = new JSONObject(prefs.getString("user", "{}"));
        }
        catch (JSONException e) {
            json = new JSONObject();
        }
        this.user = new UserInfo(json);
    }

    /** The account's token, or null before the backend gave one. */
    public String getAccount()
    {
        return token;
    }

    public UserInfo getUserInfo()
    {
        return user;
    }

    void save()
    {
        prefs.edit().putString("token", token).putString("user", user.toJson().toString()).apply();
    }

    /** Takes over the account in a backend answer: its token and its user (a new token alone: no user). */
    public void takeOver(final JSONObject answer)
    {
        final String account = answer.optString("account", token);
        if (answer.optJSONObject("user") != null) {
            user = new UserInfo(answer.optJSONObject("user"));
        }
        else if (account != null && !account.equals(token)) {
            user = new UserInfo(new JSONObject());
        }
        token = account;
        save();
    }

    /** Creates a new account; answers a StartupResult with the topics to pick from. */
    public void fetchAccount(final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("account/create", new Forward(callback)
        {
            @Override
            public void onSuccess(final Object result)
            {
                final JSONObject answer = (JSONObject)result;
                takeOver(answer);
                callback.onSuccess(new StartupResult(answer.optJSONArray("topics")));
            }
        });
    }

    /** Sends the topics picked since the last call (if any) and answers the startup data. */
    public void loadTopics(final Callback callback)
    {
        final List picked = StartupResult.pendingTopics;
        if (picked == null) {
            requestStartupData(callback);
            return;
        }
        final JSONArray ids = new JSONArray();
        for (final Object topic : picked) {
            ids.put(((Topic)topic).getId());
        }
        AppConfig.getInstance().getApiClient().post("account/startup", new StartupForward(callback)
        {
            @Override
            public void onSuccess(final Object result)
            {
                StartupResult.pendingTopics = null;
                super.onSuccess(result);
            }
        }, "topics", ids);
    }

    /** Answers the account's startup data, an AccountData. */
    public void requestStartupData(final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("account/startup", new StartupForward(callback));
    }

    /** Hands an answer on: a failure as it is, a success as subclasses make it. */
    abstract static class Forward implements Callback
    {
        final Callback callback;

        Forward(final Callback callback)
        {
            this.callback = callback;
        }

        @Override
        public void onFailure(final Throwable error)
        {
            callback.onFailure(error);
        }
    }

    /** Turns a startup answer into AccountData, updating the user. */
    class StartupForward extends Forward
    {
        StartupForward(final Callback callback)
        {
            super(callback);
        }

        @Override
        public void onSuccess(final Object result)
        {
            final JSONObject answer = (JSONObject)result;
            takeOver(answer);
            callback.onSuccess(new AccountData(answer));
        }
    }
}
