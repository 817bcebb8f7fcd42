package com.app.vodioapp.ui.playback;

import com.app.vodioapp.ui.app.ApplicationListener;

/**
 * Told when cast routes come and go or the cast session changes; the application's listener under
 * the player's name.
 */
public interface MediaRouteListener extends ApplicationListener
{
}
