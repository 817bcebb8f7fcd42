// SKELETON
package com.facebook.widget;

public class FacebookDialog {}
