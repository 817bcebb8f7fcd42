// SKELETON
package com.app.vodioapp.ui.app;

public interface CastSessionListener {}
