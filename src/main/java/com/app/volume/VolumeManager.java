// SKELETON
package com.app.volume;

public class VolumeManager {}
