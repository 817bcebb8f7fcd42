// SKELETON
package com.app.vodioapp.ui.activities;

public class ShowQuickNavigationTask {}
