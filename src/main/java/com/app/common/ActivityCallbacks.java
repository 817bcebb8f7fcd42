// SKELETON
package com.app.common;

public interface ActivityCallbacks {}
