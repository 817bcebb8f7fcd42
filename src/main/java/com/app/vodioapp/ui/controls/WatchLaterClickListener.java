package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.ToggleButton;

import com.app.model.ActivityType;

/**
 * The watch-later button of the player controls, and of a video cell's interaction bar: adds the
 * current video to watch later or takes it off.
 */
final class WatchLaterClickListener implements View.OnClickListener
{
    private VideoViewPlayerControlsSuperView superview;
    private ChannelViewCellVideoInteractionBtnsContainer container;

    WatchLaterClickListener(final VideoViewPlayerControlsSuperView superview)
    {
        this.superview = superview;
    }

    WatchLaterClickListener(final ChannelViewCellVideoInteractionBtnsContainer container)
    {
        this.container = container;
    }

    @Override
    public final void onClick(final View v)
    {
        if (container != null) {
            if (container.listener != null) {
                container.listener.onWatchLaterClick();
            }
        }
        else if (superview.currentPost != null) {
            superview.currentPost.onActivityClicked(ActivityType.ACTIVITY_FAVORITE);
        }
        else {
            ((ToggleButton) v).setChecked(false);
        }
    }
}
