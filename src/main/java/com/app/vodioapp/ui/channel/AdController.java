package com.app.vodioapp.ui.channel;

import android.content.Context;
import android.view.View;

import com.app.common.Callback;
import com.app.data.AccountData;

/**
 * The screens' door to ads: banner, splash ad, interstitials and ads that take a tap. No ad
 * network is named anywhere in the app, so there is never an ad: no banner (null, 0 dp high),
 * nothing is shown or taken over, every question answers false and no callback is ever called.
 */
public class AdController
{
    /** Ads for this account, shown in this context. */
    public AdController(final Context context, final AccountData account)
    {
    }

    /** The banner view to place under the screen, or null when there is none. */
    public View getBannerView()
    {
        return null;
    }

    /** The banner's height in dp. */
    public int getBannerHeight()
    {
        return 0;
    }

    /** Whether an ad takes over back; if it does, callback is told when the ad closes. */
    public boolean handleBackPressed(final Callback<?> callback)
    {
        return false;
    }

    /** Whether a splash ad was requested; if so, callback is told when it is ready. */
    public Boolean showAd(final Callback<?> callback)
    {
        return Boolean.FALSE;
    }

    /** Whether a splash ad is already loaded; if so, callback is told when it is done. */
    public Boolean checkAd(final Callback<?> callback)
    {
        return Boolean.FALSE;
    }

    /** Whether an interstitial shows now; if so, callback is told when it closes. */
    public boolean showInterstitial(final Callback<?> callback)
    {
        return false;
    }

    /** Whether an ad takes this tap; if so, callback is told when the ad is done. */
    public boolean interceptClick(final Callback<?> callback)
    {
        return false;
    }
}
