/*
 * Lists the user's linked social accounts, with a footer row that starts adding one through
 * AddAccountClickListener. If the layout fails to inflate, the failure is logged and the activity
 * finishes at once.
 */
package com.app.vodioapp.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.app.vodioapp.ui.adapter.ManageAccountAdapter;
import com.app.vodioapp.ui.controls.TitleControl;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class ManageAccountsActivity extends BaseVodioActivity {
	private ManageAccountAdapter accountsAdapter;

	@Override
	protected final int getNoInternetTopMargin() {
		return 0;
	}

	@Override
	protected final int getRootViewId() {
		return -1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any Throwable while setting the layout is logged, and the screen closes before the list
		// is built.
		try {
			setContentView(R.layout.activity_manage_accounts);
		} catch (Throwable t) {
			Logger.log("R.layout.activity_manage_accounts");
			Logger.logException(t);
			finish();
			return;
		}
		TitleControl titleView = (TitleControl) findViewById(R.id.title);
		titleView.setTitle(getString(R.string.manage_social_accounts));
		ListView accountsList = (ListView) findViewById(R.id.accounts_list);

		LayoutInflater inflater = getLayoutInflater();
		View addAccountView = inflater.inflate(R.layout.control_manage_accounts_footer, null);
		// The footer is added before setAdapter, so the list shows the add row after the accounts.
		accountsList.addFooterView(addAccountView);

		addAccountView.setOnClickListener(new AddAccountClickListener(this));

		accountsAdapter = new ManageAccountAdapter(this);
		accountsList.setAdapter(accountsAdapter);
	}

	@Override
	protected void onDestroy() {
		// The adapter exists only if onCreate got past the layout; its cells are refreshed before
		// teardown.
		if (accountsAdapter != null) accountsAdapter.refreshCells();
		super.onDestroy();
	}
}
