package com.app.vodioapp.ui.activities;

import com.app.common.Callback;

/**
 * Given to the ad controller when it takes over back: once its ad has closed, back does what it
 * would have done, it closes the main screen.
 */
final class BackPressedCallback implements Callback<Object>
{
    private final MainActivity activity;

    BackPressedCallback(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        activity.finish();
    }

    @Override
    public final void onFailure(final Throwable error)
    {
        activity.finish();
    }
}
