package com.app.vodioapp.ui.controls;

import android.view.View;

/**
 * The cell's interaction toggle: checked opens the cell's like / watch later / share bar (the cell
 * becomes the selected one), unchecked closes it.
 */
final class ToggleClickListener implements View.OnClickListener
{
    private final ChannelViewCellVideoItem cell;

    ToggleClickListener(final ChannelViewCellVideoItem cell)
    {
        this.cell = cell;
    }

    @Override
    public final void onClick(final View v)
    {
        if (cell.cellListener != null) {
            cell.cellListener.onCellAction(cell.interactionButton.isChecked() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
