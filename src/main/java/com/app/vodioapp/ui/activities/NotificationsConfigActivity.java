/*
 * Inflates the notifications layout, sets its title from a string resource and attaches the
 * adapter to the list; it reports -1 as its root view id and 0 as its no-internet margin.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.app.vodioapp.ui.adapter.NotificationPreferencesAdapter;
import com.app.vodioapp.ui.controls.TitleControl;
import com.reporting.log.Logger;

import games.tv.magazine.R;

/**
 * Notification settings screen: a titled list filled by NotificationPreferencesAdapter.
 */
public class NotificationsConfigActivity extends BaseVodioActivity {

	@Override
	protected final int getRootViewId() {
		return -1;
	}

	@Override
	protected final int getNoInternetTopMargin() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish only schedules the close, so after a logged inflation failure the title and list
		// steps below still run.
		try {
			setContentView(R.layout.activity_notifications);
		} catch (Throwable e) {
			Logger.log("R.layout.activity_notifications");
			Logger.logException(e);
			finish();
		}

		((TitleControl)findViewById(R.id.title)).setTitle(getString(R.string.notifications));

		ListView list = (ListView) findViewById(R.id.notification_config_list);
		list.setAdapter(new NotificationPreferencesAdapter(getBaseContext()));
	}
}
