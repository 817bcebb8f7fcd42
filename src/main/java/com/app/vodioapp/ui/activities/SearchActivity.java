/*
 * Search screen that swaps two fragments in one container: suggestions by default, and results
 * once a query runs. The edit box's text watcher, editor action and clear button are handled by
 * companion classes that read the package-visible searchEditText and clearButton fields; a chosen
 * suggestion comes back through setQueryText. Both fragments are created lazily and kept in
 * fields. Back from the results returns to the suggestions with the box emptied.
 */
package com.app.vodioapp.ui.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.app.vodioapp.ui.fragment.SearchResultsFragment;
import com.app.vodioapp.ui.fragment.SuggestionsFragment;
import com.app.vodioapp.ui.listener.SearchListener;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class SearchActivity extends BaseVodioActivity implements SearchListener {

	/**
	 * Created on first use and reused; isAdded tells which of the two fragments is in the
	 * container.
	 */
	private SuggestionsFragment defaultFragment;
	private SearchResultsFragment searchResultsFragment;
	Button clearButton;
	EditText searchEditText;

	private void showDefaultFragment() {
		// Does nothing when the current layout has no fragment container.
		if (findViewById(R.id.fragment_container) != null) {
			if (defaultFragment == null)
				defaultFragment = new SuggestionsFragment(getBaseContext(), this);
			// Suggestions are already shown, so no transaction is needed.
			if (defaultFragment.isAdded()) {
				return;
			}

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// Results are removed in the same transaction that adds suggestions, so the container
			// holds one fragment at a time.
			if (searchResultsFragment != null && searchResultsFragment.isAdded()) {
				transaction.remove(searchResultsFragment);
			}
			if (!defaultFragment.isAdded()) {
				transaction.add(R.id.fragment_container, defaultFragment);
			}
			transaction.commit();
		}
	}

	final void showSearchResults() {
		// hide soft keybord for search text edit
		InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus must not be null here, or getWindowToken throws before any fragment
		// swap.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		if (findViewById(R.id.fragment_container) != null) {
			if (searchResultsFragment == null)
				searchResultsFragment = new SearchResultsFragment(getBaseContext());
			if (!searchResultsFragment.isAdded()) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				// Suggestions are swapped for results in one transaction; this only happens when
				// the results are not yet added.
				transaction.remove(defaultFragment);
				transaction.add(R.id.fragment_container, searchResultsFragment);

				transaction.commit();
			}
		}
		// The search runs with the box's current text, whether or not the results fragment was
		// just added.
		searchResultsFragment.search(searchEditText.getText().toString());
	}

	@Override
	protected final int getRootViewId() {
		return R.id.add_channel_parent_view;
	}

	@Override
	public final void setQueryText(String text) {
		searchEditText.setText(text);
		// Puts the cursor at the end of the inserted text before searching.
		searchEditText.setSelection(text.length(), text.length());
		showSearchResults();
	}

	@Override
	protected final int getNoInternetTopMargin() {
		return 111;
	}

	@Override
	public void onBackPressed() {
		// Back first leaves the results for the suggestions, and closes the screen only when the
		// results are not showing.
		if (searchResultsFragment != null && searchResultsFragment.isAdded()) {
			showDefaultFragment();
			// Emptying the box fires SearchTextWatcher, which turns the clear button back into the
			// search icon.
			searchEditText.setText(null);
			return;
		}
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fragments are built with their context and listener, so saved state restores none.
		super.onCreate(null);
		try {
			setContentView(R.layout.activity_search);
		} catch (Throwable e) {
			Logger.log("R.layout.activity_search");
			Logger.logException(e);
			finish();
		}

		// set default fragment to screen
		showDefaultFragment();

		searchEditText = (EditText) findViewById(R.id.search_edittext);
		Typeface font = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/droid_sans.ttf");
		searchEditText.setTypeface(font);
		// Each listener gets the activity so it can reach the fields and call showSearchResults.
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

		clearButton = (Button) findViewById(R.id.search_clear_button);
		clearButton.setOnClickListener(new SearchClearClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
