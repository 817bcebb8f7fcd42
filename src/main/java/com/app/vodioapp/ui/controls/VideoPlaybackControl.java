// SKELETON
package com.app.vodioapp.ui.controls;

public interface VideoPlaybackControl {}
