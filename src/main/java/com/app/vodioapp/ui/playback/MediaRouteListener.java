// SKELETON
package com.app.vodioapp.ui.playback;

public interface MediaRouteListener {}
