package com.app.vodioapp.ui.listener;

/**
 * The search screen, as its suggestions use it.
 */
public interface SearchListener
{
    /** Puts the text into the search field. */
    void setQueryText(String text);
}
