package com.app.vodioapp.ui.app;

/**
 * The player's name for an ApplicationListener: it follows the cast routes and session.
 */
public interface CastSessionListener extends ApplicationListener
{
}
