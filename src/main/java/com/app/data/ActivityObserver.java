// SKELETON
package com.app.data;

public interface ActivityObserver {}
