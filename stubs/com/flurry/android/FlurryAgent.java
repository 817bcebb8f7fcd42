// SKELETON
package com.flurry.android;

public class FlurryAgent {}
