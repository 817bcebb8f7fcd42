/*
 * Opens a cross-promotion's store page when its row is tapped. onClick puts the stored market id
 * into a format string resource and fires an ACTION_VIEW intent through the adapter's context; a
 * null id does nothing.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import games.tv.magazine.R;

final class CrossPromotionClickListener implements View.OnClickListener
{
	private String url = null;

    private CrossPromotionAdapter adapter;
	
	CrossPromotionClickListener(CrossPromotionAdapter adapter, String url)
	{
		this.adapter = adapter;
		this.url = url;
	}
	
	@Override
	public final void onClick(View view)
	{
		if (url != null)
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(adapter.context.getString(R.string.appirator_market_url), this.url)));
				// NEW_TASK lets the launch work when the context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				adapter.context.startActivity(intent);
			}
			catch (Exception e)
			{
				// failures to open the market link are ignored
			}
		}
	}
}
