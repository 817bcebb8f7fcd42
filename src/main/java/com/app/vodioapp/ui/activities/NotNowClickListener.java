package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * The thank-you screen's "not now" button: closes the screen without rating.
 */
final class NotNowClickListener implements View.OnClickListener
{
    private final FeedbackThankyouActivity activity;

    NotNowClickListener(final FeedbackThankyouActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        this.activity.finish();
    }
}
