package com.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import games.tv.magazine.R;

/**
 * Signs in to Twitter through its web sign-in page. A login opens the page in
 * TwitterConnect$TwitterLogin; the page's redirect to the app's callback address ends it, and the
 * callback gets that address (with oauth_token and screen_name), or null when the user cancelled
 * or left the page. The page's address is the setting twitter_url (string resource of that name,
 * unless the stored setting points elsewhere).
 */
public class TwitterConnect
{
    /** Where Twitter's sign-in page sends the user once he has answered. */
    static final String CALLBACK_URL = "tvmagazine://twitter-login";

    /** The login under way; done once its callback has been told. */
    static LoginState loginState = new LoginState(null);

    public static void login(final Activity activity, final Callback callback)
    {
        loginState = new LoginState(callback);
        final String page = activity.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("twitter_url", activity.getString(R.string.twitter_url));
        final Intent intent = new Intent(activity, TwitterConnect$TwitterLogin.class);
        intent.putExtra("url", page + "?oauth_callback=" + Uri.encode(CALLBACK_URL));
        activity.startActivity(intent);
    }

    static final class LoginState
    {
        boolean done;
        Callback callback;

        LoginState(final Callback callback)
        {
            this.callback = callback;
            this.done = callback == null;
        }
    }
}
