package com.app.vodioapp.ui.activities;

import android.os.AsyncTask;

import com.app.common.Callback;

/**
 * Asks the billing service for the premium products and their prices off the main thread, then
 * hands the result to the callback on the main thread.
 */
final class ProductLoadTask extends AsyncTask<Void, Void, Boolean>
{
    private final BillingActivity activity;
    private final Callback callback;

    ProductLoadTask(final BillingActivity activity, final Callback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected final Boolean doInBackground(final Void... params)
    {
        return this.activity.loadAllProducts();
    }

    @Override
    protected final void onPostExecute(final Boolean result)
    {
        this.callback.onSuccess(result);
    }
}
