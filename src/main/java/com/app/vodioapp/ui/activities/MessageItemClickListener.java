package com.app.vodioapp.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.app.vodioapp.ui.controls.MessageView;

/**
 * A tap on a message in the grid runs that message's own action.
 */
final class MessageItemClickListener implements AdapterView.OnItemClickListener
{
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        ((MessageView)view).onClick(view);
    }
}
