package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * Next (or Skip, with no topic ticked) closes the topic picker; the splash screen below then sends
 * the ticked topics.
 */
final class NextButtonClickListener implements View.OnClickListener
{
    private SelectTopicsActivity activity;

    NextButtonClickListener(final SelectTopicsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        this.activity.closeWithAnimation();
    }
}
