package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * The topic picker's "sign in" link: an existing user signs in instead of picking topics. The new
 * account has no data of its own yet, so the sign-in screen asks no confirmation.
 */
final class SignInClickListener implements View.OnClickListener
{
    private SelectTopicsActivity activity;

    SignInClickListener(final SelectTopicsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        final Intent intent = new Intent(this.activity, VodioProfileSigninActivity.class);
        intent.putExtra("userHaveData", false);
        this.activity.startActivity(intent);
    }
}
