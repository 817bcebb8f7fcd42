package com.app.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import games.tv.magazine.R;

/**
 * Hosts a WebView login page whose URL comes from the intent data or, failing that, a "url" extra.
 * The page loads on the first resume or on a new intent. Leaving by back or destroy before
 * TwitterConnect.loginState is marked done sets it done and calls its callback with null. The done
 * check means at most one of these paths calls the callback.
 */
public class TwitterConnect$TwitterLogin extends Activity {

	private WebView webView;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_twitter_login);
		webView = (WebView) findViewById(R.id.web_view);
		webView.setWebViewClient(new TwitterLoginClient(this));
	}

	@Override protected void onResume() {
		super.onResume();
		// Loads only when nothing is loaded yet, so returning to the activity does not reload the
		// page.
		if (webView.getUrl() == null) loadUrlFromIntent(getIntent());
	}

	@Override protected void onNewIntent(Intent intent) {
		loadUrlFromIntent(intent);
	}

	@Override protected void onDestroy() {
		// Report a cancelled login if it has not finished yet
		if (!TwitterConnect.loginState.done) {
			TwitterConnect.loginState.done = true;
			TwitterConnect.loginState.callback.onSuccess(null);
		}
		super.onDestroy();
	}

	@Override public void onBackPressed() {
		// The same guard as in onDestroy; back followed by destroy reports only once.
		if (!TwitterConnect.loginState.done) {
			TwitterConnect.loginState.done = true;
			TwitterConnect.loginState.callback.onSuccess(null);
		}
		super.onBackPressed();
	}

	private void loadUrlFromIntent(Intent intent) {
		Uri uri = intent.getData();
		// Intent data takes precedence; with no data and no "url" extra, nothing loads.
		if (uri == null) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) return;
			String url = bundle.getString("url");
			if (url == null) return;
			uri = Uri.parse(url);
		}

		webView.loadUrl(uri.toString());
	}
}
