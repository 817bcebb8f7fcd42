// SKELETON
package com.app.vodioapp.ui.listeners;

public interface EditTextListener {}
