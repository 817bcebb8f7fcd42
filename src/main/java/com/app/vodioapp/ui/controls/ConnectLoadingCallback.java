package com.app.vodioapp.ui.controls;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.app.common.Callback;
import com.app.model.AccountType;

/**
 * Result of the connect started under the loading overlay: removes the overlay, tells the user when
 * the connect failed, then hands the result (the linked account, or null when the user cancelled
 * the sign-in) to the callback the overlay was shown for.
 */
final class ConnectLoadingCallback implements Callback
{
    private RelativeLayout overlay;
    private Activity activity;
    private AccountType type;

    ConnectLoadingCallback(final RelativeLayout overlay, final Activity activity, final AccountType type)
    {
        this.overlay = overlay;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onSuccess(final Object result)
    {
        AccountConnectOverlay.removeOverlay(this.overlay);
        AccountConnectOverlay.callback.onSuccess(result);
    }

    @Override
    public final void onFailure(final Throwable t)
    {
        AccountConnectOverlay.removeOverlay(this.overlay);
        AccountConnectOverlay.showConnectError(this.activity, this.type);
        AccountConnectOverlay.callback.onFailure(t);
    }
}
