package com.app.vodioapp.ui.activities;

import com.app.common.Callback;
import com.app.vodioapp.ui.helpers.MessageToast;

/**
 * Result of the sign-in request. Both paths hide the progress bar and let touches through again.
 * A success means the signed-in user's account is now the one in use, so the app loads it; a
 * refusal shows the backend's message (for example a wrong password) over the screen.
 */
final class SigninCallback implements Callback
{
    final VodioProfileSigninActivity activity;

    SigninCallback(final VodioProfileSigninActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        VodioProfileSigninActivity.hideLoadingIndicator(this.activity);
        this.activity.markResumed();
        new AccountSwitchTask(this.activity).run();
    }

    @Override
    public final void onFailure(final Throwable t)
    {
        VodioProfileSigninActivity.hideLoadingIndicator(this.activity);
        final MessageToast toast = new MessageToast(this.activity.getBaseContext());
        toast.setText(t.getMessage());
        toast.setDuration(2500);
        toast.show(this.activity.getWindow().getDecorView());
        this.activity.markResumed();
    }
}
