package com.app.vodioapp.ui.listener;

import com.app.vodioapp.ui.adapter.ProfileRefreshListener;

/**
 * A screen that MainActivity keeps track of as the current or an open activity. Every
 * implementer is an Activity.
 */
public interface ManagedActivity
{
    /** Sets who is told when the screen changed the signed-in profile. */
    void setProfileRefreshListener(ProfileRefreshListener listener);
}
