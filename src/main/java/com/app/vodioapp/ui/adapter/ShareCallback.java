package com.app.vodioapp.ui.adapter;

import com.app.common.Callback;
import com.app.vodioapp.ui.helpers.MessageToast;

import games.tv.magazine.R;

/**
 * On success, shows the thank-you toast for 2500, anchored to the view kept by the
 * ShareClickListener it reaches through the holder. Failure does nothing.
 */
final class ShareCallback implements Callback {
	
	private ShareCallbackHolder holder;
	
	ShareCallback(ShareCallbackHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onSuccess(Object callbackData) {
		MessageToast toast = new MessageToast(holder.shareListener.parent.context);
		toast.setText(holder.shareListener.parent.context.getString(R.string.thank_you_for_sharing));
		toast.setDuration(2500);
		toast.show(holder.shareListener.view);
	}

	@Override
	public void onFailure(Throwable error) {}
}
