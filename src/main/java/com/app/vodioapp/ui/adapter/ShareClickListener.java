package com.app.vodioapp.ui.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.app.model.Account;
import com.app.model.AccountType;
import com.app.data.AppConfig;
import com.app.model.LinkedAccounts;
import com.app.vodioapp.ui.activities.MainActivity;

import games.tv.magazine.R;

/**
 * Handles the share button. For any app name other than "vodio", it opens the system chooser with
 * an ACTION_SEND text holding the web market link. For "vodio", it shows a translucent dialog with
 * Facebook, Twitter and G+ toggles, an other-apps button and a root with a DialogTapListener. The
 * package-visible fields parent and view are read by the callbacks and listeners created here.
 */
final class ShareClickListener implements View.OnClickListener {
	
	/**
	 * Gives the created listeners and callbacks their context and the view for the toast.
	 */
	final OptionsAdapter parent;
	final View view;
	
	ShareClickListener(OptionsAdapter parent, View view) {
		this.parent = parent;
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		if (!AppConfig.getInstance().getAppName().equals("vodio")) {
			Intent messageIntent = new Intent(android.content.Intent.ACTION_SEND);
			messageIntent.setType("text/plain");
			messageIntent.putExtra(Intent.EXTRA_SUBJECT, "Hi, you gotta try this app, you'll thank me!");

			String urlFormat = parent.context.getString(R.string.appirator_market_url_for_web);
			// The web market URL format receives the package name.
			String shareUrl = Uri.parse(String.format(urlFormat, parent.context.getPackageName())).toString();
						
			messageIntent.putExtra(Intent.EXTRA_TEXT, "Here you go: " + shareUrl);
			// FLAG_ACTIVITY_NEW_TASK is required when parent.context is not an Activity.
			messageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			parent.context.startActivity(Intent.createChooser(messageIntent, "Share Application"));
		}
		else {			
			final Dialog dialog = new Dialog(parent.context, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.setContentView(R.layout.tell_a_firend_dialog_layout);
			View rootContent = dialog.findViewById(R.id.dialog_layout_root_base);
			rootContent.setOnClickListener(new DialogTapListener(dialog));
			Button other = (Button) dialog.findViewById(R.id.share_cohice_dialog_other_apps);
			
			ToggleButton facebook = (ToggleButton) dialog.findViewById(R.id.share_cohice_facebook);
			ToggleButton twitter = (ToggleButton) dialog.findViewById(R.id.share_cohice_twitter);
			ToggleButton gplus = (ToggleButton) dialog.findViewById(R.id.share_cohice_gplus);

			//	Update toggles, according to linked accounts
			LinkedAccounts accounts = MainActivity.getCurrentAccount().getLinkedAccounts();
			Account facebookAccount = accounts.getAccount(AccountType.ACCOUNT_TYPE_FACEBOOK);
			Account twitterAccount = accounts.getAccount(AccountType.ACCOUNT_TYPE_TWITTER);
			Account gplusAccount = accounts.getAccount(AccountType.ACCOUNT_TYPE_GPLUS);
			
			if (facebookAccount != null) {
				facebook.setChecked(true);
			}
			else {
				facebook.setChecked(false);
			}

			if (twitterAccount != null) {
				twitter.setChecked(true);
			}
			else {
				twitter.setChecked(false);
			}
			
			if (gplusAccount != null) {
				gplus.setChecked(true);
			}
			else {
				gplus.setChecked(false);
			}
			
			other.setTypeface(Typeface.createFromAsset(parent.context.getAssets(), "fonts/droid_sans.ttf"));
			other.setOnClickListener(new ShareDialogClickListener(this, dialog));
			
			// One holder is shared by the Twitter and Facebook toggles, so both report through
			// this listener; the G+ toggle takes this listener and its account directly.
			ShareCallbackHolder shareCallbackHolder = new ShareCallbackHolder(this);			
			twitter.setOnClickListener(new ToggleTwitterListener(dialog, twitterAccount, shareCallbackHolder));
			facebook.setOnClickListener(new ToggleFacebookListener(dialog, facebookAccount, shareCallbackHolder));
			gplus.setOnClickListener(new ToggleGplusListener(this, dialog, gplusAccount));
			
			dialog.show();
		}
	}
}
