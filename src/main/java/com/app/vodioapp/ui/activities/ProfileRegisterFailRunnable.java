package com.app.vodioapp.ui.activities;

/**
 * Runs as the failure toast disappears: touches are let through again so the user can correct the
 * form and try again.
 */
final class ProfileRegisterFailRunnable implements Runnable
{
    private ProfileRegisterCallback callback;

    ProfileRegisterFailRunnable(final ProfileRegisterCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        this.callback.activity.markResumed();
    }
}
