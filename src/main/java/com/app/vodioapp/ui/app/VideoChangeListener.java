package com.app.vodioapp.ui.app;

/**
 * The video screen's name for an ApplicationListener.
 */
public interface VideoChangeListener extends ApplicationListener
{
}
