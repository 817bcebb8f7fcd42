// SKELETON
package com.app.vodioapp.ui.channel;

public interface NetworkAwareListener {}
