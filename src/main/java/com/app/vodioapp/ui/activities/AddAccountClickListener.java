package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.controls.ProfileHeader;

/**
 * The footer of the linked-accounts list is the user's own profile header: tapping it opens the
 * signed-in profile, or, with no registered user yet, the screen that creates one (and leads to
 * sign-in).
 */
final class AddAccountClickListener implements View.OnClickListener
{
    private ManageAccountsActivity activity;

    AddAccountClickListener(final ManageAccountsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view)
    {
        final Class screen = ProfileHeader.isRegistered() ? VodioProfileSignoutActivity.class : VodioProfileActivity.class;
        this.activity.startActivity(new Intent(this.activity, screen));
    }
}
