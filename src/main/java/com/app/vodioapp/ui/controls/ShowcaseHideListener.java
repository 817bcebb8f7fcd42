// SKELETON
package com.app.vodioapp.ui.controls;

public class ShowcaseHideListener {}
