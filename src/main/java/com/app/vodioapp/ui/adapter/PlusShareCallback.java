package com.app.vodioapp.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.app.common.Callback;
import com.app.model.Account;
import com.app.vodioapp.ui.activities.MainActivity;
import com.google.android.gms.plus.PlusShare;

import games.tv.magazine.R;

/**
 * Called with an Account; null data returns at once and failures do nothing. For a non-null
 * Account, it builds a Google+ share intent with fixed text and the app's web market URL, which it
 * reaches through toggleListener.shareListener.parent. The intent starts for result, with request
 * code 0, from MainActivity's current activity.
 */
final class PlusShareCallback implements Callback {

	private ToggleGplusListener toggleListener;
	
	PlusShareCallback(ToggleGplusListener toggleListener){
		this.toggleListener = toggleListener;
	}
	
	@Override
	public final void onSuccess(Object callbackData) {
		Account account = (Account)callbackData;
		if (account == null) {
			return;
		}
		Activity activity = (Activity) MainActivity.getCurrentActivity();
		// The web market URL format receives the package name, as in ShareClickListener.
		final String url = String.format(toggleListener.shareListener.parent.context.getString(R.string.appirator_market_url_for_web), toggleListener.shareListener.parent.context.getPackageName());
		Intent shareIntent = new PlusShare.Builder(activity)
	      .setText("Hi, you gotta try this app, you'll thank me!").setType("text/plain")
	      .setContentUrl(Uri.parse(url))
	      .getIntent();

		activity.startActivityForResult(shareIntent, 0);
	}

	@Override
	public final void onFailure(Throwable error) {}
}
