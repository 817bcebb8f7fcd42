package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * The button at the end of the search field: empties the field.
 */
final class SearchClearClickListener implements View.OnClickListener
{
    private SearchActivity activity;

    SearchClearClickListener(final SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        this.activity.searchEditText.setText(null);
    }
}
