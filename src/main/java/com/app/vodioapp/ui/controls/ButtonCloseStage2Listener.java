// SKELETON
package com.app.vodioapp.ui.controls;

public class ButtonCloseStage2Listener {}
