package com.app.vodioapp.ui.activities;

import android.content.DialogInterface;

/**
 * OK on the splash screen's communication error: the dialog closes and so does the splash, since
 * the app can't start without its startup data.
 */
final class ErrorDialogOkListener implements DialogInterface.OnClickListener
{
    private SplashActivity activity;

    ErrorDialogOkListener(final SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
        this.activity.finish();
    }
}
