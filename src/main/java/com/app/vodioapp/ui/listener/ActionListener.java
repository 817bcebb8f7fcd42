package com.app.vodioapp.ui.listener;

import com.app.vodioapp.ui.controls.MessageView;

/**
 * Told by a message view when the user acts on it.
 */
public interface ActionListener
{
    /**
     * @param operation 0 selects the message's video; any other value clears the selection
     */
    void onMessageAction(int operation, MessageView messageView);
}
