package com.app.data;

import android.content.Context;

import com.app.common.Callback;
import com.app.core.AccountService;
import com.app.model.ChannelBundle;
import com.app.model.Configuration;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's process-wide configuration: the account in use, the settings, the backend client and
 * the app flavour, with the catalogue requests of the add-channel screen.
 */
public class AppConfig
{
    private static AppConfig instance;
    private static BackendAccount account;
    private static Configuration config;
    private final Context context;
    private final ApiClient apiClient;
    private final AccountService accountService;

    private AppConfig(final Context context)
    {
        this.context = context.getApplicationContext();
        this.apiClient = new ApiClient(this.context);
        this.accountService = new AccountService();
    }

    /** Loads the stored account (once per process) and answers it. */
    public static BackendAccount load(final Context context)
    {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppConfig(context);
            account = null;
            config = null;
        }
        if (account == null) {
            account = new BackendAccount(instance.context);
        }
        return account;
    }

    public static Configuration loadConfig(final Context context)
    {
        load(context);
        if (config == null) {
            config = new Configuration(instance.context.getResources().getBoolean(R.bool.web_player_enabled));
        }
        return config;
    }

    public static AppConfig getInstance()
    {
        return instance;
    }

    public static BackendAccount getAccount()
    {
        return account;
    }

    /** The settings, once the account is loaded; null before. */
    public static Configuration getConfig()
    {
        return instance != null ? loadConfig(instance.context) : null;
    }

    public ApiClient getApiClient()
    {
        return apiClient;
    }

    public AccountService getAccountService()
    {
        return accountService;
    }

    public UserInfo getUserInfo()
    {
        return account.getUserInfo();
    }

    /** The app flavour, which decides the full or the short set of features. */
    public String getAppName()
    {
        return context.getString(R.string.app_flavor);
    }

    /** Answers the catalogue's bundles as a list that callers may change. */
    public void requestChannelBundles(final Callback callback)
    {
        apiClient.post("bundles", new BackendAccount.Forward(callback)
        {
            @Override
            public void onSuccess(final Object result)
            {
                final JSONArray items = ((JSONObject)result).optJSONArray("bundles");
                final List bundles = new ArrayList();
                for (int n = 0; n < items.length(); n++) {
                    bundles.add(new ChannelBundle(items.optJSONObject(n)));
                }
                callback.onSuccess(bundles);
            }
        });
    }

    /** Answers the whole catalogue as one bundle per channel list, for flavours without bundles. */
    public void requestChannelList(final Callback callback)
    {
        apiClient.post("channels", new BackendAccount.Forward(callback)
        {
            @Override
            public void onSuccess(final Object result)
            {
                final JSONObject bundle = new JSONObject();
                try {
                    bundle.put("key", "all").put("name", context.getString(R.string.customize_channels)).put("channels", ((JSONObject)result).optJSONArray("channels"));
                }
                catch (org.json.JSONException e) {
                    callback.onFailure(e);
                    return;
                }
                final List bundles = new ArrayList();
                bundles.add(new ChannelBundle(bundle));
                callback.onSuccess(bundles);
            }
        });
    }
}
