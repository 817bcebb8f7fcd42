package com.app.vodioapp.ui.listeners;

/**
 * The owner of a CustomEditText, as the field knows it.
 */
public interface EditTextListener
{
}
