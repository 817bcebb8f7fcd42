/*
 * Sends the full text of the search field to SuggestionsFragment.loadSuggestions after each edit;
 * the other two TextWatcher calls do nothing.
 */
package com.app.vodioapp.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the search field's text to the suggestions.
 */
final class SuggestionQueryWatcher implements TextWatcher
{
    private SuggestionsFragment fragment;

    SuggestionQueryWatcher(final SuggestionsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(final Editable editable)
    {
        // The whole text goes, not the edited span, and loadSuggestions trims it and lists nothing
        // for empty text.
        this.fragment.loadSuggestions(editable.toString());
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
    }
}
