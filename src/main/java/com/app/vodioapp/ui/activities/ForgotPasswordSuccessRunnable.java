package com.app.vodioapp.ui.activities;

/**
 * Runs as the "e-mail was sent" toast disappears and closes the password-reset screen.
 */
final class ForgotPasswordSuccessRunnable implements Runnable
{
    private ForgotPasswordCallback callback;

    ForgotPasswordSuccessRunnable(final ForgotPasswordCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void run()
    {
        this.callback.activity.finish();
    }
}
