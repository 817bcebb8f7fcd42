/*
 * After each text change, sets the clear button's background to a search icon when the search box
 * is empty and to a cancel icon otherwise, reading the activity's fields rather than the Editable
 * it is given.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

import games.tv.magazine.R;

final class SearchTextWatcher implements TextWatcher {
	private SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Length 0 also covers the box emptied by back in SearchActivity, which restores the
		// search icon.
		if (activity.searchEditText.getText().length() == 0) {
			activity.clearButton.setBackgroundResource(R.drawable.search_icons_search);
		} else {
			activity.clearButton.setBackgroundResource(R.drawable.search_icons_cancel);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
