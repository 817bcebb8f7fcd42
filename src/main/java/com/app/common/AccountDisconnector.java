package com.app.common;

import android.app.Activity;
import android.net.Uri;

import com.app.data.AccountData;
import com.app.data.AppConfig;
import com.app.model.Account;
import com.app.model.AccountType;
import com.app.vodioapp.ui.activities.MainActivity;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.IOException;

/**
 * Links and unlinks the user's social accounts. A connect signs in with the service (Facebook's
 * session, Twitter's sign-in page, the device's Google account for YouTube and Google+), then links
 * the account on the backend; a disconnect unlinks it there (and closes Facebook's session). Either
 * way the user's data is loaded again, so every screen sees the new linked accounts, before the
 * callback is told.
 */
public final class AccountDisconnector
{
    private static final String YOUTUBE_SCOPE = "oauth2:https://www.googleapis.com/auth/youtube";
    private static final String GPLUS_SCOPE = "oauth2:https://www.googleapis.com/auth/plus.login";

    private AccountDisconnector()
    {
    }

    /**
     * The callback gets the linked Account, null when the user cancelled the sign-in, or the
     * failure. Answers false when the sign-in was refused at once (the failure has been given).
     */
    public static boolean connect(final Activity activity, final AccountType type, final Callback callback)
    {
        switch (type) {
            case ACCOUNT_TYPE_FACEBOOK:
                Session.openActiveSession(activity, true, new FacebookLogin(activity, callback));
                return true;
            case ACCOUNT_TYPE_TWITTER:
                TwitterConnect.login(activity, new TwitterAnswer(callback));
                return true;
            default:
                try {
                    final String name = GoogleAuthUtil.getAccountName(activity);
                    final String token = GoogleAuthUtil.getToken(activity, name, type == AccountType.ACCOUNT_TYPE_YOUTUBE ? YOUTUBE_SCOPE : GPLUS_SCOPE);
                    link(type, token, name, callback);
                    return true;
                }
                catch (IOException e) {
                    callback.onFailure(e);
                    return false;
                }
        }
    }

    /** The callback gets null once the account is unlinked, or the failure. */
    public static void disconnect(final Activity activity, final AccountType type, final Callback callback)
    {
        if (type == AccountType.ACCOUNT_TYPE_FACEBOOK && Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
        AppConfig.getInstance().getApiClient().post("social/unlink", new Reload(type, callback, false), "type", type.getKey());
    }

    private static void link(final AccountType type, final String token, final String name, final Callback callback)
    {
        AppConfig.getInstance().getApiClient().post("social/link", new Reload(type, callback, true), "type", type.getKey(), "token", token, "name", name);
    }

    /** After the backend's answer, loads the user's data again, then answers the account (or null). */
    private static final class Reload implements Callback
    {
        private final AccountType type;
        private final Callback callback;
        private final boolean linking;

        Reload(final AccountType type, final Callback callback, final boolean linking)
        {
            this.type = type;
            this.callback = callback;
            this.linking = linking;
        }

        @Override
        public void onSuccess(final Object answer)
        {
            final AccountData account = MainActivity.getCurrentAccount();
            account.reload(new Callback()
            {
                @Override
                public void onSuccess(final Object result)
                {
                    callback.onSuccess(linking ? account.getLinkedAccounts().getAccount(type) : null);
                }

                @Override
                public void onFailure(final Throwable error)
                {
                    callback.onFailure(error);
                }
            });
        }

        @Override
        public void onFailure(final Throwable error)
        {
            callback.onFailure(error);
        }
    }

    /** Facebook's sign-in: once the session opens, links the account with its token. */
    private static final class FacebookLogin implements Session.StatusCallback
    {
        private final Activity activity;
        private final Callback callback;

        FacebookLogin(final Activity activity, final Callback callback)
        {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void call(final Session session, final SessionState state, final Exception exception)
        {
            if (state.isOpened()) {
                session.removeCallback(this);
                // The session carries no user name; the account is shown under the service's name.
                link(AccountType.ACCOUNT_TYPE_FACEBOOK, session.getAccessToken(), Account.getDisplayName(AccountType.ACCOUNT_TYPE_FACEBOOK, activity), callback);
            }
            else if (state == SessionState.CLOSED_LOGIN_FAILED) {
                session.removeCallback(this);
                callback.onFailure(exception);
            }
        }
    }

    /** Twitter's sign-in page answered: links the account it names, or passes a cancel on. */
    private static final class TwitterAnswer implements Callback
    {
        private final Callback callback;

        TwitterAnswer(final Callback callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(final Object result)
        {
            if (result == null) {
                callback.onSuccess(null);
                return;
            }
            final Uri answer = (Uri)result;
            link(AccountType.ACCOUNT_TYPE_TWITTER, answer.getQueryParameter("oauth_token"), answer.getQueryParameter("screen_name"), callback);
        }

        @Override
        public void onFailure(final Throwable error)
        {
            callback.onFailure(error);
        }
    }
}
