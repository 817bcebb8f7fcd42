/*
 * Shows two fixed check-box rows, one for editorial and one for personal notifications, with their
 * starting states read from the backend account's user info. The account comes from AppConfig and
 * is loaded from the context when none is held yet. Each row gets its own listener class, built
 * with this adapter, to handle toggles.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.data.BackendAccount;
import com.app.data.AppConfig;
import com.app.data.SettingKey;
import com.app.data.UserInfo;

import games.tv.magazine.R;

public final class NotificationPreferencesAdapter extends BaseAdapter
{
	private Context context;
    
    /**
     * Package-visible and read on every getView, so a row reflects the values held when it is
     * built.
     */
    UserInfo preferences = null;
	
	public NotificationPreferencesAdapter(Context context)
    {
	    super();

		this.context = context;
		BackendAccount account = AppConfig.getAccount();
		if(account == null)
		{
			account = AppConfig.load(context);
		}
        this.preferences = account.getUserInfo();
    }

	@Override
    public final int getCount()
	{
	    // Position 0 is the editorial row and position 1 the personal row; the switch handles only
	    // these two.
	    return 2;
    }

	@Override
    public final Object getItem(int position)
	{
	    return 0;
    }

	@Override
    public final long getItemId(int position)
	{
	    return position;
    }

	@Override
    public final View getView(int position, View view, ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(this.context);
		// Inflated anew on every call; the recycled view argument is never reused.
		View row = inflater.inflate(R.layout.control_preference, null);

		CheckBox checkBox = (CheckBox)row.findViewById(R.id.preference_checkbox);
		TextView prefenceTextView = (TextView)row.findViewById(R.id.preference_textview);
	
		switch(position)
		{
			case 0:
				prefenceTextView.setText(this.context.getString(R.string.preferences_editorial_notifications));
				if(preferences.isEnabled(SettingKey.USER_CONFIGURATION_SEND_EDITORIAL_NOTIFICATIONS))
					checkBox.setChecked(true);
				else
					checkBox.setChecked(false);
				
				// Attached after setChecked, so setting the starting state on this fresh row does
				// not fire the listener.
				checkBox.setOnCheckedChangeListener(new EditorialNotificationsCheckedListener(this));
				break;
			case 1:
				prefenceTextView.setText(this.context.getString(R.string.preferences_personal_notifications));
				if(preferences.isEnabled(SettingKey.USER_CONFIGURATION_SEND_PERSONAL_NOTIFICATIONS))
					checkBox.setChecked(true);
				else
					checkBox.setChecked(false);
				
				checkBox.setOnCheckedChangeListener(new PersonalNotificationsCheckedListener(this));
				break;
			default:
				break;
		}
		
	    return row;
    }

}
