package com.app.vodioapp.ui.fragment;

import java.util.List;

import com.app.common.Callback;

/**
 * The backend's suggestions for one query: listed if that query is still the one typed and the
 * suggestions are on screen. A failure empties the list, so no suggestions of older text stay.
 */
final class SuggestionsCallback implements Callback
{
    private SuggestionsFragment fragment;
    private String query;

    SuggestionsCallback(final SuggestionsFragment fragment, final String query)
    {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        if (this.query.equals(this.fragment.query) && this.fragment.getView() != null)
        {
            this.fragment.adapter.setItems((List)result);
        }
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        if (this.query.equals(this.fragment.query) && this.fragment.getView() != null)
        {
            this.fragment.adapter.setItems(null);
        }
    }
}
