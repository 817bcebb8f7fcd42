// SKELETON
package com.app.actions;

public interface ActionStateListener {}
