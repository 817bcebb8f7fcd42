package com.app.vodioapp.ui.activities;

import android.app.Activity;
import android.content.Intent;

/**
 * Runs once the account in use (or its user) has changed: after a sign-in, a sign-out or a
 * registration. The splash's data is dropped and every open screen closes, and the app starts over
 * from the splash screen, which loads that account's data; the screens built again show its
 * channels, linked accounts and user.
 */
final class AccountSwitchTask implements Runnable
{
    private Activity activity;

    AccountSwitchTask(final Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        SplashActivity.clearCachedData();
        MainActivity.finishAll();
        final Intent intent = new Intent(this.activity.getBaseContext(), SplashActivity.class);
        // Started through the base context, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.getBaseContext().startActivity(intent);
    }
}
