package com.app.vodioapp.ui.controls;

/**
 * Lays a suggestion cell out once its grid has a width.
 */
final class CellLayoutTask implements Runnable
{
    private SearchSuggestionCell cell;

    CellLayoutTask(final SearchSuggestionCell cell)
    {
        this.cell = cell;
    }

    @Override
    public final void run()
    {
        SearchSuggestionCell.layoutCell(this.cell);
    }
}
