package com.app.vodioapp.ui.listener;

/**
 * Told when the button of a tutorial showcase is pressed, to go on to the next step.
 */
public interface ShowcaseListener
{
    void onShowcaseFinished();
}
