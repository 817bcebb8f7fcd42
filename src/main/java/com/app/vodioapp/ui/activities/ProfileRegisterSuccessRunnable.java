package com.app.vodioapp.ui.activities;

/**
 * Runs as the thank-you toast disappears: the account now has a registered user, so touches are
 * let through again and the app loads the account as that user.
 */
final class ProfileRegisterSuccessRunnable implements Runnable
{
    private ProfileRegisterCallback callback;

    ProfileRegisterSuccessRunnable(final ProfileRegisterCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        this.callback.activity.markResumed();
        new AccountSwitchTask(this.callback.activity).run();
    }
}
