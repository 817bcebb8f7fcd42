package com.inapp.billing.api;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The Google Play in-app billing (version 3) service, as the app calls it: the purchases it owns,
 * the details and prices of its products, and the intent that buys one. Answers are bundles keyed
 * RESPONSE_CODE (0 = OK) and the lists named at each call.
 */
public interface BillingService extends IInterface
{
    /**
     * The purchases of items of type ("inapp" or "subs"): INAPP_PURCHASE_ITEM_LIST,
     * INAPP_PURCHASE_DATA_LIST (purchase JSON) and INAPP_DATA_SIGNATURE_LIST.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    /** DETAILS_LIST: one JSON string per product of type among skus' ITEM_ID_LIST. */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

    /** BUY_INTENT: the PendingIntent of the purchase screen, when RESPONSE_CODE is 0. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /** The service side: a binder that is the service itself. */
    abstract class Stub extends Binder implements BillingService
    {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub()
        {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service behind a bound binder, or null when the binder is not a billing service in this process. */
        public static BillingService asInterface(final IBinder binder)
        {
            if (binder == null) {
                return null;
            }
            final IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof BillingService ? (BillingService) local : null;
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }
    }
}
