package com.app.vodioapp.ui.controls;

import android.view.View;
import android.widget.ToggleButton;

import com.app.model.ActivityType;

/**
 * The thumbs-down button of the player controls: dislikes the current video or takes that back.
 */
final class ThumbDownClickListener implements View.OnClickListener
{
    private VideoViewPlayerControlsSuperView superview;

    ThumbDownClickListener(final VideoViewPlayerControlsSuperView superview)
    {
        this.superview = superview;
    }

    @Override
    public final void onClick(final View v)
    {
        if (superview.currentPost != null) {
            superview.currentPost.onActivityClicked(ActivityType.ACTIVITY_THUMBSDOWN);
        }
        else {
            ((ToggleButton) v).setChecked(false);
        }
    }
}
