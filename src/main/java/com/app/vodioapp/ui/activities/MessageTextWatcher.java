/*
 * Refreshes the share message's character counter by calling back into the share screen; only
 * afterTextChanged acts, and the other two hooks stay empty.
 */
package com.app.vodioapp.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Counts the share message's characters down as it is typed.
 */
final class MessageTextWatcher implements TextWatcher
{
    private ShareVideoActivity activity;

    MessageTextWatcher(final ShareVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
    }

    @Override
    public final void afterTextChanged(final Editable s)
    {
        // This runs once the edit is already in the field, so the recount sees the new text.
        activity.updateCharCounter();
    }
}
