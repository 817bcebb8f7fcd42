// SKELETON
package com.app.vodioapp.ui.adapter;

public class ProfileRefreshListener {}
