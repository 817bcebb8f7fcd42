package com.app.vodioapp.ui.fragment;

import java.util.List;

import com.app.common.Callback;

/**
 * The backend's answer to a search: its results are shown, or that it failed.
 */
final class SearchResultsCallback implements Callback
{
    private SearchResultsFragment fragment;

    SearchResultsCallback(final SearchResultsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        this.fragment.showResults((List)result);
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        this.fragment.showFailure();
    }
}
