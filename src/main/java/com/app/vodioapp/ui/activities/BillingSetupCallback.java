package com.app.vodioapp.ui.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.inapp.billing.api.BillingService;

/**
 * BillingActivity's side of its billing service connection: keeps the bound service and, once it is
 * there, loads the products and prices from it (ProfileLoadCallback then shows them).
 */
final class BillingSetupCallback implements ServiceConnection
{
    final BillingActivity activity;

    BillingSetupCallback(final BillingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder binder)
    {
        this.activity.billingService = BillingService.Stub.asInterface(binder);
        this.activity.runAsyncTask(new ProfileLoadCallback(this));
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name)
    {
        this.activity.billingService = null;
    }
}
