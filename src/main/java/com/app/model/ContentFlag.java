package com.app.model;

import com.app.data.ActivityEvent;

/**
 * Told when the user's activity on a video changes: the video, the activity and whether it is now set.
 */
public interface ContentFlag
{
    void onActivityChanged(ActivityEvent video, ActivityType type, boolean flagged);
}
