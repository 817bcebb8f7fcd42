package com.app.vodioapp.ui.activities;

import android.view.View;

/**
 * The open/close button of the video screen's channel strip: opens the strip (setting it up the
 * first time) or slides it away.
 */
final class StripOpenCloseClickListener implements View.OnClickListener
{
    private VideoActivity activity;

    StripOpenCloseClickListener(final VideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        if (activity.channelStrip == null || activity.channelStrip.isHidden()) {
            VideoActivity.openChannelStrip(activity);
        }
        else {
            activity.channelStrip.slideOut();
        }
    }
}
