// SKELETON
package com.app.vodioapp.ui.listener;

public interface BundleSelector {}
