// SKELETON
package com.app.vodioapp.ui.adapter.cell;

public class YourVodioCellHandler {}
