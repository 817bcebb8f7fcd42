package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.Button;

/**
 * A tap on one of a suggestion cell's buttons: its text becomes the search query.
 */
final class SuggestionClickListener implements View.OnClickListener
{
    private SearchSuggestionCell cell;

    SuggestionClickListener(final SearchSuggestionCell cell)
    {
        this.cell = cell;
    }

    @Override
    public final void onClick(final View v)
    {
        if (this.cell.listener != null)
        {
            this.cell.listener.setQueryText(((Button)v).getText().toString());
        }
    }
}
