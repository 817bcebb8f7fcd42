package com.app.vodioapp.ui.activities;

import com.app.common.Callback;
import com.app.vodioapp.ui.helpers.MessageToast;

/**
 * Result of the sign-out request. Both paths hide the progress bar and let touches through again.
 * A success means a new anonymous account is the one in use, so the app loads it; a failure keeps
 * the user signed in and shows what went wrong.
 */
final class SignOutCallback implements Callback
{
    final VodioProfileSignoutActivity activity;

    SignOutCallback(final VodioProfileSignoutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        VodioProfileSignoutActivity.hideLoadingProgress(this.activity);
        this.activity.markResumed();
        new AccountSwitchTask(this.activity).run();
    }

    @Override
    public final void onFailure(final Throwable t)
    {
        VodioProfileSignoutActivity.hideLoadingProgress(this.activity);
        final MessageToast toast = new MessageToast(this.activity.getBaseContext());
        toast.setText(t.getMessage());
        toast.setDuration(2500);
        toast.show(this.activity.getWindow().getDecorView());
        this.activity.markResumed();
    }
}
