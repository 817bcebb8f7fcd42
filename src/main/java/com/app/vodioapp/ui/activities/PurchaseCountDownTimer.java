package com.app.vodioapp.ui.activities;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Counts down, second by second, the time until videos may play again and shows it on the premium
 * screen; when it has run out while the timer shows, the screen closes.
 */
final class PurchaseCountDownTimer extends CountDownTimer
{
    private final BillingActivity activity;

    PurchaseCountDownTimer(final BillingActivity activity)
    {
        super(MainActivity.getSession().getRemainingTime(), 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(final long millisUntilFinished)
    {
        BillingActivity.updateTimer(this.activity);
    }

    @Override
    public final void onFinish()
    {
        if (this.activity.portraitTimerContainer.getVisibility() == View.VISIBLE)
            this.activity.finish();
    }
}
