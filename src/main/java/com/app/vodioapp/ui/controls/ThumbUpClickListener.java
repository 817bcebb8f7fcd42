package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.ToggleButton;

import com.app.model.ActivityType;

/**
 * The thumbs-up button of the player controls: likes the current video or takes the like back.
 */
final class ThumbUpClickListener implements View.OnClickListener
{
    private VideoViewPlayerControlsSuperView superview;

    ThumbUpClickListener(final VideoViewPlayerControlsSuperView superview)
    {
        this.superview = superview;
    }

    @Override
    public final void onClick(final View v)
    {
        if (superview.currentPost != null) {
            superview.currentPost.onActivityClicked(ActivityType.ACTIVITY_THUMBSUP);
        }
        else {
            ((ToggleButton) v).setChecked(false);
        }
    }
}
