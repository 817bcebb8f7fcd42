// SKELETON
package com.app.core;

public class CrossPromotionMessage {}
