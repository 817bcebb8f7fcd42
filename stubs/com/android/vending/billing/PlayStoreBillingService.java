package com.android.vending.billing;

import android.os.Bundle;

import com.inapp.billing.api.BillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Play Store's in-app billing service (version 3). It answers unpaid: no
 * purchases, and a purchase request is not granted. Every product is an in-app ("inapp") one; it
 * gets a price tier the first time it is asked for, in that order. Only a test's own call,
 * recordPurchaseForTest, makes a purchase exist. Bound through the intent
 * "com.android.vending.billing.InAppBillingService.BIND" of package "com.android.vending".
 */
public class PlayStoreBillingService extends BillingService.Stub
{
    public static final String ITEM_TYPE_INAPP = "inapp";
    static final int RESULT_OK = 0;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final String[] PRICE_TIERS = {"$0.99", "$1.99", "$4.99", "$9.99", "$19.99"};
    private final Map<String, String> prices = new LinkedHashMap<String, String>();
    private final Map<String, Long> purchaseTimes = new LinkedHashMap<String, Long>();

    /** A test's purchase of sku: from now on getPurchases("inapp") returns it. */
    public synchronized void recordPurchaseForTest(final String sku)
    {
        purchaseTimes.put(sku, System.currentTimeMillis());
    }

    @Override
    public synchronized Bundle getPurchases(final int apiVersion, final String packageName, final String type, final String continuationToken)
    {
        final ArrayList<String> items = new ArrayList<String>();
        final ArrayList<String> data = new ArrayList<String>();
        final ArrayList<String> signatures = new ArrayList<String>();
        if (ITEM_TYPE_INAPP.equals(type)) {
            int order = 0;
            for (final Map.Entry<String, Long> purchase : purchaseTimes.entrySet()) {
                items.add(purchase.getKey());
                data.add(json("orderId", "stand-in." + packageName + "." + ++order, "packageName", packageName,
                        "productId", purchase.getKey(), "purchaseTime", purchase.getValue(), "purchaseState", 0));
                // Nothing here holds the developer's key, so a purchase is unsigned.
                signatures.add("");
            }
        }
        final Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized Bundle getSkuDetails(final int apiVersion, final String packageName, final String type, final Bundle skus)
    {
        final ArrayList<String> details = new ArrayList<String>();
        if (ITEM_TYPE_INAPP.equals(type)) {
            for (final String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                details.add(json("productId", sku, "type", type, "price", priceOf(sku), "title", sku, "description", sku));
            }
        }
        final Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** No purchase can be paid for here: billing is unavailable and there is no BUY_INTENT. */
    @Override
    public Bundle getBuyIntent(final int apiVersion, final String packageName, final String sku, final String type, final String developerPayload)
    {
        final Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        return answer;
    }

    private String priceOf(final String sku)
    {
        if (!prices.containsKey(sku)) {
            prices.put(sku, PRICE_TIERS[Math.min(prices.size(), PRICE_TIERS.length - 1)]);
        }
        return prices.get(sku);
    }

    private static String json(final Object... namesAndValues)
    {
        final JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                object.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (final JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }
}
