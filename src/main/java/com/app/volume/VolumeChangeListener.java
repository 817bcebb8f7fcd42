// SKELETON
package com.app.volume;

public interface VolumeChangeListener {}
