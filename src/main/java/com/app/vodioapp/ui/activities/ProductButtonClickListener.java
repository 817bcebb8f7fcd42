package com.app.vodioapp.ui.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import com.reporting.log.Logger;

/**
 * A product button of the premium screen: asks the billing service to buy that product and, when
 * the store grants the request, opens its purchase screen (its answer comes to
 * BillingActivity.onActivityResult under request code 1001).
 */
final class ProductButtonClickListener implements View.OnClickListener
{
    private final BillingActivity activity;

    ProductButtonClickListener(final BillingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        // Button ids are 100000 + the product's index; the one button shown before any product
        // has loaded buys nothing.
        final int index = v.getId() - 100000;
        if (index >= this.activity.productList.size())
            return;
        final ProductInfo product = (ProductInfo)this.activity.productList.get(index);
        try
        {
            final Bundle answer = this.activity.billingService.getBuyIntent(3, this.activity.getPackageName(), product.productId, product.type, "");
            if (answer.getInt("RESPONSE_CODE") == 0)
            {
                final PendingIntent buyIntent = answer.getParcelable("BUY_INTENT");
                this.activity.startIntentSenderForResult(buyIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
            }
        }
        catch (RemoteException | IntentSender.SendIntentException e)
        {
            Logger.logException(e);
        }
    }
}
