/*
 * Opens the purchase screen from the options menu's Premium row and marks the start as coming from
 * the settings.
 */
package com.app.vodioapp.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.BillingActivity;

/**
 * The options menu's Premium row: opens the purchase screen, as opened from the settings.
 */
final class PremiumVersionClickListener implements View.OnClickListener
{
    private final OptionsAdapter adapter;

    PremiumVersionClickListener(final OptionsAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v)
    {
        MainActivity.pauseCurrentActivity();
        // The extra lets BillingActivity read that it was reached from the settings, and
        // FLAG_ACTIVITY_NEW_TASK lets the start work even when the adapter's context is not an
        // Activity.
        final Intent intent = new Intent(adapter.context, BillingActivity.class);
        intent.putExtra("OPENED_FROM_SETTINGS", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
