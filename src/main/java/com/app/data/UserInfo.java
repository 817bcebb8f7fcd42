/*
 * Wraps the account's user JSON object and changes it in place. Profile fields are read straight
 * from it, and settings are booleans in a nested settings object. The constructor makes sure that
 * object exists, so the settings methods use it without a null check. setEnabled writes into it,
 * saves the whole account through AppConfig and posts the change to the backend.
 */
package com.app.data;

import com.app.common.ThumbnailCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user: the registered profile (when signed in) and the settings. A changed setting is kept
 * with the account and sent to the backend.
 */
public class UserInfo
{
    private final JSONObject json;

    UserInfo(final JSONObject json)
    {
        this.json = json;
        // This changes the caller's object, so the JSON that BackendAccount saves through toJson
        // also holds the settings entry.
        if (json.optJSONObject("settings") == null) {
            try {
                json.put("settings", new JSONObject());
            }
            catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    JSONObject toJson()
    {
        return json;
    }

    /** Whether the user signed in with a registered name. */
    public boolean isAuthorized()
    {
        return json.optBoolean("loggedIn");
    }

    public String getUsername()
    {
        // isNull is true for an absent key and for JSON null, so both answer null rather than
        // optString's empty or literal text.
        return json.isNull("username") ? null : json.optString("username");
    }

    public String getFirstName()
    {
        return json.isNull("firstName") ? null : json.optString("firstName");
    }

    public String getLastName()
    {
        return json.isNull("lastName") ? null : json.optString("lastName");
    }

    public void loadPhoto(final ThumbnailCallback callback)
    {
        // An absent or empty URL starts no load, and the callback is not called.
        if (!json.isNull("photoUrl") && json.optString("photoUrl").length() > 0) {
            AppConfig.getInstance().getApiClient().loadImage(json.optString("photoUrl"), callback);
        }
    }

    public boolean isEnabled(final SettingKey key)
    {
        // A setting that was never stored reads as false.
        return json.optJSONObject("settings").optBoolean(key.name());
    }

    public void setEnabled(final SettingKey key, final boolean enabled)
    {
        try {
            json.optJSONObject("settings").put(key.name(), enabled);
        }
        catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Needs AppConfig.load to have run, since getAccount answers null before that.
        AppConfig.getAccount().save();
        AppConfig.getInstance().getApiClient().post("user/settings", null, "key", key.name(), "value", enabled);
    }
}
