package com.app.vodioapp.ui.adapter;

import com.app.vodioapp.ui.activities.FeedbackActivity;

/**
 * The options menu's Help & feedback row: opens the feedback screen.
 */
final class HelpAndFeedbackClickListener extends OpenScreenClickListener
{
    HelpAndFeedbackClickListener(final OptionsAdapter adapter)
    {
        super(adapter, FeedbackActivity.class);
    }
}
