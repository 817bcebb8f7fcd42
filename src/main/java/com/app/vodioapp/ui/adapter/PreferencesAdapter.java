/*
 * Shows three fixed preference rows, each a label and a checkbox. UserInfo settings are read once
 * at construction from the cached configuration, which is loaded first if none is cached. Each
 * getView inflates a new row, sets its checkbox from the matching setting, then attaches that
 * row's listener with this adapter.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.data.AppConfig;
import com.app.model.Configuration;
import com.app.data.SettingKey;
import com.app.data.UserInfo;

import games.tv.magazine.R;

public final class PreferencesAdapter extends BaseAdapter {

	private Context context = null;
    /**
     * One UserInfo instance backs every row, so a change to it shows when rows are rebuilt.
     */
    UserInfo settings = null;
	
	public PreferencesAdapter(Context context) {
		this.context = context;
		
		//	Get user settings
        Configuration config = AppConfig.getConfig();
        if (config == null) {
            // Loads the configuration when none is cached yet.
            config = AppConfig.loadConfig(context);
        }
        settings = config.getUserInfo();
	}
	
	@Override
	public final int getCount() {
		// Matches the three switch cases; a position outside 0 to 2 would get the layout's default
		// text and no listener.
		return 3;
	}

	@Override
	public final Object getItem(int position) {
		// Returns 0 for every position.
		return 0;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {		
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new view every call and convertView is ignored, so each row's state comes from
		// settings.
		View v = inflater.inflate(R.layout.control_preference, null);
		
		TextView textView = (TextView) v.findViewById(R.id.preference_textview);
		CheckBox checkBox = (CheckBox) v.findViewById(R.id.preference_checkbox);
		// The typeface is loaded from assets again on each call.
		textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/droid_sans.ttf"));
		
		switch (position) {
			case 0: {
				textView.setText(context.getString(R.string.preferences_continuouse));
				
				if (settings.isEnabled(SettingKey.USER_CONFIGURATION_CONTINUOUSE)) {
					// Set before the listener is attached, so showing the stored state does not
					// fire the new listener.
					checkBox.setChecked(true);
				}
				else {
					checkBox.setChecked(false);
				}
				checkBox.setOnCheckedChangeListener(new PreferenceContinuousListener(this));
			}break;
			
			case 1: {
				textView.setText(context.getString(R.string.preferences_share_activity_facebook));
				
				if (settings.isEnabled(SettingKey.USER_CONFIGURATION_SHARE_ACTIVITY_FACEBOOK)) {
					checkBox.setChecked(true);
				}
				else {
					checkBox.setChecked(false);
				}
				checkBox.setOnCheckedChangeListener(new PreferenceFacebookListener(this));				
			}break;
			case 2: {
				textView.setText(context.getString(R.string.preferences_share_activity_twitter));
				
				if (settings.isEnabled(SettingKey.USER_CONFIGURATION_SHARE_ACTIVITY_TWITTER)) {
					checkBox.setChecked(true);
				}
				else {
					checkBox.setChecked(false);
				}
				checkBox.setOnCheckedChangeListener(new PreferenceTwitterListener(this));				
			}break;
		}
		return v;
	}
}
