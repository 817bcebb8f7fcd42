package com.app.data;

import com.app.model.ContentFlag;

/**
 * Told when the user's activity on a video changes.
 */
public interface ActivityObserver extends ContentFlag
{
}
