// SKELETON
package com.app.vodioapp.ui.channel;

public class LoadResetTask {}
