// SKELETON
package com.app.vodioapp.ui.util;

public class DisplayUtils {}
