package com.app.vodioapp.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.VodioProfileActivity;
import com.app.vodioapp.ui.activities.VodioProfileSignoutActivity;
import com.app.vodioapp.ui.controls.ProfileHeader;

/**
 * The options menu's profile row: a signed-in user gets his profile screen (linked accounts and
 * sign-out), anyone else the screen that creates an account (which leads on to sign-in).
 */
final class ProfileClickListener implements View.OnClickListener
{
    private final OptionsAdapter adapter;

    ProfileClickListener(final OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v)
    {
        MainActivity.pauseCurrentActivity();
        final Intent intent = new Intent(adapter.context, ProfileHeader.isRegistered() ? VodioProfileSignoutActivity.class : VodioProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
