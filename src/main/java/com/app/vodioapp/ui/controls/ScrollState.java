package com.app.vodioapp.ui.controls;

/**
 * Where a HorizontalListView's scrolling stands: at rest, dragged by a finger, or flinging on.
 */
public enum ScrollState
{
    SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
}
