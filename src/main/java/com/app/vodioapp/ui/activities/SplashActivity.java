/*
 * Holds the splash screen until two conditions are both met: purchases have been read from the
 * bound billing service, and account data is available either from a one-hour static cache or from
 * a fresh load. Both refreshData and queryPurchases lead to tryNavigate, which goes on only when
 * billingChecked is true and cachedData is non-null. Before leaving, an ad may be requested, and
 * navigation then waits on ad callbacks or a 7-second timeout task. The static cache fields
 * outlive any one activity instance and are read by other classes in the package through the
 * accessors.
 */
package com.app.vodioapp.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Display;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.app.data.BackendAccount;
import com.app.data.AccountData;
import com.app.data.AppConfig;
import com.app.data.AppSession;
import com.app.data.StartupResult;
import com.app.vodioapp.ui.channel.AdController;
import com.app.vodioapp.ui.dialog.AppDialogBuilder;
import com.inapp.billing.api.BillingService;
import com.reporting.log.Logger;

import games.tv.magazine.R;

public class SplashActivity extends BaseVodioActivity {

    /**
     * Created by AppConfig.load in onCreate; refreshData uses its account to choose between
     * loading topics and fetching the account first.
     */
    BackendAccount appHelper = null;
    /**
     * Adapter for getting purchase information
     */
    BillingService billingService;

    /**
     * Holds the ad timeout posted in tryNavigate, together with delayedRunnable below.
     */
    protected Handler delayHandler;
    protected Runnable delayedRunnable;

    /**
     * Set by queryPurchases as soon as a response bundle arrives, even when its code is non-zero;
     * tryNavigate stops while this is false.
     */
    boolean billingChecked = false;

    /**
     * Static so the one-hour cache and its timestamp survive when the splash activity is
     * recreated.
     */
    static Date lastLoadTime;
    static StartupResult cachedTopics;
    static AccountData cachedData;

    private ImageView logoView;

    Dialog errorDialog;

    static AccountData getCachedData() {
        return cachedData;
    }
    /**
     * Drops only account data, so the next refreshData reloads while any cached topics stay in
     * place.
     */
    public static void clearCachedData() {
        cachedData = null;
    }

    static void clearCaches() {
        cachedData = null;
        cachedTopics = null;
    }

    static StartupResult getCachedTopics() {
        return cachedTopics;
    }

    /**
     * The dialog is kept in errorDialog so onConnectionChanged can dismiss it when the network
     * returns; the message falls back to toString when the throwable has no localized message.
     */
    final void showCommunicationError(Throwable e) {
        errorDialog = new AppDialogBuilder(this)
                .setPositiveButton(getString(R.string.ok), new ErrorDialogOkListener(this))
                .setMessage(getString(R.string.communication_failed) + (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString()))
                .setTitle(R.string.error).build();
    }

    static void handleStartupError(SplashActivity activity, Throwable e) {
        activity.showCommunicationError(e);
    }

    @SuppressLint("NewApi")
    private void applyOrientationLayout(int orientation) {
        ImageView bg = (ImageView)findViewById(R.id.splash_bg);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            bg.setImageResource(R.drawable.splash_portrait_bg);
        } else {
            bg.setImageResource(R.drawable.splash_horizontal_bg);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoView.getLayoutParams();

        Display screen = getWindowManager().getDefaultDisplay();

        int height;
        try {
            Point size = new Point();
            screen.getSize(size);
            height = size.y;
        } catch (NoSuchMethodError e) {
            // Older platforms have no Display.getSize
            height = screen.getHeight();
        }

        params.setMargins(0, (int)((height - logoView.getHeight()) * 0.35), 0, 0);
    }

    final void refreshData() {
        // 3600000 ms is one hour; cached data younger than that skips the network and goes
        // straight to tryNavigate.
        if (cachedData != null && lastLoadTime != null && new Date().getTime() - lastLoadTime.getTime() < 3600000L) {
            tryNavigate();
        } else {
            // Stale data is cleared first so tryNavigate cannot act on it while the reload runs.
            cachedData = null;
            LoadCallback callback = new LoadCallback(this);
            if (appHelper.getAccount() != null) {
                List<String> topics = SelectTopicsActivity.getSelectedTopics();
                // Selected topics are pushed into StartupResult only when a topics result is
                // already cached.
                if (topics != null && cachedTopics != null) {
                    StartupResult.setTopics(topics);
                }
                appHelper.loadTopics(callback);
            } else {
                // Without an account, the account is fetched first and the load callback is handed
                // on with it.
                appHelper.fetchAccount(new SplashAccountCallback(this, callback));
            }
        }
    }

    final void tryNavigate() {

        // Either condition may finish last, so each path calls this method and only the final
        // caller gets past this check.
        if (!billingChecked || cachedData == null)
            return;

        Boolean shouldNavigate = true;
        AdController adman = MainActivity.getAdManager();
        if (adman != null) {
            // When isAdLoaded reports true, this method neither requests an ad nor navigates.
            shouldNavigate = !isAdLoaded();
            if (shouldNavigate) {
                Boolean adRequested = adman.showAd(new AdReadyCallback(this));
                // A true result from showAd means an ad is pending, so a 7000 ms AdTimeoutTask is
                // posted instead of navigating now.
                shouldNavigate = !adRequested;
                if (!shouldNavigate) {
                    delayHandler = new Handler();
                    delayedRunnable = new AdTimeoutTask(this);

                    delayHandler.postDelayed(delayedRunnable, 7000);
                }
            }
        }
        if (shouldNavigate) {
            navigateToMain();
        }
    }

    final Boolean isAdLoaded() {
        AdController adman = MainActivity.getAdManager();
        return adman.checkAd(new AdCheckCallback(this));
    }

    final void navigateToMain() {
        // Posting defers navigation to a later pass of the current thread's message loop instead
        // of running it inside the caller.
        Handler handler = new Handler();
        handler.post(new SplashNavigateRunnable(this));
    }

    @Override
    protected final int getRootViewId() {
        return R.id.splash_view;
    }

    final void queryPurchases(String s) {
        try {
            Bundle response = billingService.getPurchases(3, getPackageName(), s, null);
            final int responseCode = response.getInt("RESPONSE_CODE");
            // Marked before the code is checked, yet tryNavigate is called here only for a zero
            // code.
            billingChecked = true;
            if (responseCode == 0) {
                List<String> purchaseDataList = response.
                        getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                AppSession session = MainActivity.getSession();
                if (session != null) {
                    // The session is reset before purchases are added, so earlier purchases do not
                    // carry over.
                    session.reset();
                    if (purchaseDataList.size() > 0) {
                        for (int i = 0; i < purchaseDataList.size(); ++i) {
                            String purchaseData = purchaseDataList.get(i);
                            session.addPurchase(new JSONObject(purchaseData));
                        }
                        tryNavigate();
                    } else {
                        tryNavigate();
                    }
                } else {
                    tryNavigate();
                }
            }
        } catch (RemoteException | JSONException e) {
        }
    }

    @Override
    public final void onConnectionChanged(boolean isConnected, String extraInfo) {
        super.onConnectionChanged(isConnected, extraInfo);

        // A connection change reloads only when nothing is cached, dismissing any earlier error
        // dialog first.
        if (isConnected && cachedData == null) {
            if (errorDialog != null) {
                errorDialog.dismiss();
            }
            refreshData();
        }


    }

    @Override
    protected final int getNoInternetTopMargin() {
        return 111;
    }

    protected final void startLoaderAnimation() {
        try {
            ImageView loader = (ImageView) findViewById(R.id.splash_loader);
            loader.setImageResource(R.drawable.splash_anim);
            AnimationDrawable frameAnimation = (AnimationDrawable) loader.getDrawable();
            frameAnimation.start();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientationLayout(newConfig.orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.google.c.a.a.PlayServicesCheck.check(this);
        appHelper = AppConfig.load(this);

        MainActivity.initSession(this);

        setContentView(R.layout.activity_splash);

        logoView = (ImageView)findViewById(R.id.splash_logo);

        serviceConnection = new BillingServiceConnection(this);
        // The explicit package is set because the service is bound through an action intent.
        Intent billingIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        billingIntent.setPackage("com.android.vending");
        bindService(billingIntent,
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding depends on billingService being set, not just on bindService having been
        // called.
        if (billingService != null) {
            unbindService(serviceConnection);
        }
    }

    private ServiceConnection serviceConnection;

    @Override
    protected void onResume() {
        super.onResume();
        applyOrientationLayout(getBaseContext().getResources().getConfiguration().orientation);

        refreshData();
        // The loader animation starts 100 ms after resume, after refreshData has been called.
        new Handler().postDelayed(new LoaderAnimationTask(this), 100);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Applied again on focus because logoView.getHeight() is zero until the view is laid out,
        // which would leave the margin computed from the full screen height.
        applyOrientationLayout(getBaseContext().getResources().getConfiguration().orientation);
    }
}
