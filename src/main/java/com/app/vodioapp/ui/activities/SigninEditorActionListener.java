package com.app.vodioapp.ui.activities;

import android.view.KeyEvent;
import android.widget.TextView;

import games.tv.magazine.R;

/**
 * The keyboard's action on the password field does what the sign-in button does: with both fields
 * valid it signs in (after the warning, where the button shows one), otherwise it only refreshes
 * the button.
 */
final class SigninEditorActionListener implements TextView.OnEditorActionListener
{
    private VodioProfileSigninActivity activity;

    SigninEditorActionListener(final VodioProfileSigninActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event)
    {
        // A hardware or soft enter key arrives twice, as down and up; only the down acts.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        this.activity.onClick(this.activity.findViewById(R.id.signin_button));
        return true;
    }
}
