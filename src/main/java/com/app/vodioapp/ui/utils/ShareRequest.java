// SKELETON
package com.app.vodioapp.ui.utils;

public class ShareRequest {}
