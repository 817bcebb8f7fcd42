package com.app.common;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the Twitter sign-in page. When it sends the user to the app's callback address the login
 * is over: its callback gets that address when the user authorized the app, or null when he
 * cancelled, and the page closes.
 */
final class TwitterLoginClient extends WebViewClient
{
    private TwitterConnect$TwitterLogin activity;

    TwitterLoginClient(final TwitterConnect$TwitterLogin activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url)
    {
        if (!url.startsWith(TwitterConnect.CALLBACK_URL)) {
            return false;
        }
        final Uri answer = Uri.parse(url);
        // Marked done first, so closing the page doesn't report a cancelled login as well.
        TwitterConnect.loginState.done = true;
        TwitterConnect.loginState.callback.onSuccess(answer.getQueryParameter("oauth_verifier") != null ? answer : null);
        this.activity.finish();
        return true;
    }
}
