// SKELETON
package com.app.res;

public class BadgeAttributes {}
