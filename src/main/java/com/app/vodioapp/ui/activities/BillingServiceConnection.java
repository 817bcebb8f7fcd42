package com.app.vodioapp.ui.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.inapp.billing.api.BillingService;

/**
 * The connection to the store's billing service, for the splash screen or the premium screen. Once
 * connected, the splash asks for the in-app purchases the user owns; the premium screen loads its
 * products and their prices and shows them.
 */
final class BillingServiceConnection implements ServiceConnection
{
    private SplashActivity activity;
    private BillingActivity billingActivity;

    BillingServiceConnection(final SplashActivity activity)
    {
        this.activity = activity;
    }

    BillingServiceConnection(final BillingActivity billingActivity)
    {
        this.billingActivity = billingActivity;
    }

    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder service)
    {
        final BillingService billingService = BillingService.Stub.asInterface(service);
        if (this.activity != null)
        {
            this.activity.billingService = billingService;
            this.activity.queryPurchases("inapp");
        }
        else
        {
            this.billingActivity.billingService = billingService;
            this.billingActivity.runAsyncTask(new ProfileLoadCallback(new BillingSetupCallback(this.billingActivity)));
        }
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name)
    {
        if (this.activity != null)
        {
            this.activity.billingService = null;
        }
        else
        {
            this.billingActivity.billingService = null;
        }
    }
}
