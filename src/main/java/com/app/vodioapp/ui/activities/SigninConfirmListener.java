package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * The "yes" of the sign-in warning: the user accepts that the account's data replaces this
 * device's, and the sign-in starts.
 */
final class SigninConfirmListener implements DialogInterface.OnClickListener
{
    private VodioProfileSigninActivity activity;

    SigninConfirmListener(final VodioProfileSigninActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        this.activity.performSignin();
    }
}
