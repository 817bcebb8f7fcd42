package com.app.vodioapp.ui.listener;

import com.app.vodioapp.ui.controls.PageControl;

/**
 * Told by a page control when the user picks another page in it.
 */
public interface PageChangeListener
{
    void onPageChanged(PageControl control);
}
