package com.app.vodioapp.ui.channel;

/**
 * A screen whose input can be held while another screen is being opened over it
 * (MainActivity.pauseCurrentActivity) and released again (resumeCurrentActivity).
 */
public interface NetworkAwareListener
{
    void markPaused();

    void markResumed();
}
