package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the options list runs that row's own action.
 */
final class OptionsItemClickListener implements AdapterView.OnItemClickListener
{
    private final OptionsControl control;

    OptionsItemClickListener(final OptionsControl control)
    {
        this.control = control;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        control.adapter.performItemClick(view);
    }
}
