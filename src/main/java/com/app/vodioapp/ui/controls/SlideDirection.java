package com.app.vodioapp.ui.controls;

/**
 * Which way the player moves when it switches to another video.
 */
public enum SlideDirection
{
    DirectionNext,
    DirectionPrev
}
