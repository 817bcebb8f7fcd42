package com.app.vodioapp.ui.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;

import games.tv.magazine.R;

/**
 * Handles the dialog's other-apps button. It builds the same ACTION_SEND chooser as the
 * non-"vodio" branch of ShareClickListener, using that listener's parent context. Any exception
 * while launching is swallowed. The dialog is then dismissed whether or not the chooser started.
 */
final class ShareDialogClickListener implements View.OnClickListener {

	private ShareClickListener shareListener;
	private Dialog dialog;
	
	ShareDialogClickListener(ShareClickListener shareListener, Dialog dialog) {
		this.shareListener = shareListener;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		MainActivity.pauseCurrentActivity();
		try {
			Intent messageIntent = new Intent(android.content.Intent.ACTION_SEND);
			messageIntent.setType("text/plain");
			messageIntent.putExtra(Intent.EXTRA_SUBJECT, "Hi, you gotta try this app, you'll thank me!");
			
			String urlFormat = shareListener.parent.context.getString(R.string.appirator_market_url_for_web);
			String shareUrl = Uri.parse(String.format(urlFormat, shareListener.parent.context.getPackageName())).toString();
			
			messageIntent.putExtra(Intent.EXTRA_TEXT, "Here you go: " + shareUrl);
			messageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			shareListener.parent.context.startActivity(Intent.createChooser(messageIntent, "Share Application"));
		} 
		catch (Exception e) {}
		// Outside the try, so the dialog closes even if starting the chooser throws.
		dialog.dismiss();
	}
}
