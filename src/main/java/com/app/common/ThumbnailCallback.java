// SKELETON
package com.app.common;

public interface ThumbnailCallback {}
