// SKELETON
package com.facebook;

public class UiLifecycleHelper {}
