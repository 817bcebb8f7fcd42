// SKELETON
package com.app.vodioapp.ui.listener;

public class StripListener {}
