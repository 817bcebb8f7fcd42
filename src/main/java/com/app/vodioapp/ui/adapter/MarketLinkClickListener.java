package com.app.vodioapp.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;

import games.tv.magazine.R;

/**
 * Opens the market page for the url value, which fills the placeholder of the market URL format.
 * MainActivity.pauseCurrentActivity runs on every click. A null url does nothing more. Any
 * exception while building or starting the view intent is swallowed.
 */
final class MarketLinkClickListener implements View.OnClickListener {

	private OptionsAdapter parent;
	private String url;
	
	MarketLinkClickListener(OptionsAdapter parent, String url) {
		this.parent = parent;
		this.url = url;

	}
	
	@Override
	public final void onClick(View v) {
		MainActivity.pauseCurrentActivity();
		if (this.url != null) {
			try {
				String urlFormat = parent.context.getString(R.string.appirator_market_url);			
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(urlFormat, this.url)));
				parent.context.startActivity(intent);
			} 
			catch (Exception e) {}
		}
	}
}
