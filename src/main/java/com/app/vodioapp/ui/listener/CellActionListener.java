package com.app.vodioapp.ui.listener;

import com.app.vodioapp.ui.controls.ChannelViewCellPlaceHolder;

/**
 * Told by a grid cell when its interaction bar opens or closes.
 */
public interface CellActionListener
{
    /**
     * @param state 0 when the cell's bar opened (the cell becomes the selected one), any other value
     *              when it closed
     */
    void onHolderSelected(ChannelViewCellPlaceHolder holder, int state);
}
