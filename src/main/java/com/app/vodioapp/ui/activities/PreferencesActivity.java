/*
 * Inflates the preferences layout, titles it and fills the preferences list from a
 * PreferencesAdapter on the base context; it reports -1 as its root view id and 0 as its
 * no-internet margin.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.app.vodioapp.ui.adapter.PreferencesAdapter;
import com.app.vodioapp.ui.controls.TitleControl;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class PreferencesActivity extends BaseVodioActivity {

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
		// finish only schedules the close, so after a logged failure the title and list setup
		// below still run.
		try {
			setContentView(R.layout.activity_preferences);
		} catch (Throwable e) {
			Logger.log("R.layout.activity_preferences");
			Logger.logException(e);
			finish();
		}

		((TitleControl)findViewById(R.id.title)).setTitle(getString(R.string.preferences));
		ListView list = (ListView) findViewById(R.id.preferences_list);
		list.setAdapter(new PreferencesAdapter(getBaseContext()));
	}
}
