package com.app.vodioapp.ui.listener;

/**
 * Told by a video tile about changes the cell around it has to follow.
 */
public interface CellListener
{
    /** @param visibility the tile's new visibility (View.VISIBLE or View.INVISIBLE) */
    void onCellVisibilityChanged(int visibility);

    /** @param action 0 when the tile's interaction bar opened, any other value when it closed */
    void onCellAction(int action);
}
