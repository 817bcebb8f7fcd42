// SKELETON
package com.app.vodioapp.ui.fragment;

public class SearchResultsFragment {}
