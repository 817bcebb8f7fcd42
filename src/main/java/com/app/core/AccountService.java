/*
 * Sends the user-account requests to the backend through the shared ApiClient, wrapping most
 * callbacks in Answer so the JSON reply is read before the caller sees it. Answers to
 * registration, sign-in and sign-out carry an account that Answer installs through AppConfig
 * before passing the JSON on. The name check is cut down to a Boolean, and the password reset
 * hands the raw reply straight to the caller.
 */
package com.app.core;

import android.graphics.Bitmap;
import android.util.Base64;

import com.app.common.Callback;
import com.app.data.AppConfig;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

/**
 * The user-account requests: name check, registration, sign-in, password reset and sign-out. An
 * account the backend answers with replaces the one in use.
 */
public class AccountService
{
    /** Answers Boolean.TRUE when the name is taken. */
    public void checkUsername(final String username, final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("user/check", new Answer(callback, false), "username", username);
    }

    public void register(final String username, final String password, final String firstName, final String lastName, final String email, final Bitmap photo, final Callback callback)
    {
        // Stays null without a photo; org.json's put drops a key whose value is null, so the
        // request then has no photo field.
        String encoded = null;
        if (photo != null) {
            final ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect; NO_WRAP keeps line breaks out
            // of the Base64 text inside the JSON string.
            photo.compress(Bitmap.CompressFormat.PNG, 100, png);
            encoded = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        }
        AppConfig.getInstance().getApiClient().post("user/register", new Answer(callback, true), "username", username, "password", password,
                "firstName", firstName, "lastName", lastName, "email", email, "photo", encoded);
    }

    public void signIn(final String username, final String password, final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("user/signin", new Answer(callback, true), "username", username, "password", password);
    }

    public void resetPassword(final String email, final Callback callback)
    {
        // No Answer wrapper here: the caller gets the reply's JSONObject as it is, and the account
        // in use is not touched.
        AppConfig.getInstance().getApiClient().post("user/forgot", callback, "email", email);
    }

    /** Leaves the registered account; the backend answers a new anonymous one. */
    public void signOut(final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("user/signout", new Answer(callback, true));
    }

    public boolean isLoggedIn()
    {
        return AppConfig.getInstance().getUserInfo().isAuthorized();
    }

    /** Takes over the account in an answer (when it carries one), then hands the answer on. */
    private static final class Answer implements Callback
    {
        private final Callback callback;
        private final boolean account;

        Answer(final Callback callback, final boolean account)
        {
            this.callback = callback;
            this.account = account;
        }

        @Override
        public void onSuccess(final Object result)
        {
            final JSONObject answer = (JSONObject)result;
            // takeOver runs before the caller is told, so the callback already sees the new
            // account.
            if (account) {
                AppConfig.getAccount().takeOver(answer);
                callback.onSuccess(answer);
            }
            else {
                // A reply with no taken field gives FALSE, which the caller reads as a free name.
                callback.onSuccess(Boolean.valueOf(answer.optBoolean("taken")));
            }
        }

        @Override
        public void onFailure(final Throwable error)
        {
            callback.onFailure(error);
        }
    }
}
