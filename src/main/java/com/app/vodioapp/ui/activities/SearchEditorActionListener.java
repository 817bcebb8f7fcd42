package com.app.vodioapp.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action key in the search field: searches for the text typed, unless it is empty.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    private SearchActivity activity;

    SearchEditorActionListener(final SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event)
    {
        if (this.activity.searchEditText.getText().toString().trim().length() > 0)
        {
            this.activity.showSearchResults();
        }
        return true;
    }
}
