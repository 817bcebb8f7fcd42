package com.app.vodioapp.ui.adapter;

import com.app.vodioapp.ui.activities.MessagesActivity;

/**
 * The options menu's Messages row: opens the messages screen.
 */
final class MessagesClickListener extends OpenScreenClickListener
{
    MessagesClickListener(final OptionsAdapter adapter)
    {
        super(adapter, MessagesActivity.class);
    }
}
