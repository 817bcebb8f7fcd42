/*
 * Base for the app's screens: it drops touch input unless a resumed flag is set, forwards
 * lifecycle steps to an optional OverlayManager, and attaches or detaches a shared offline banner
 * as connectivity changes. onResume registers with Connectivity, reads the current state, marks
 * the screen current in MainActivity and only then sets the resumed flag; onPause unregisters and
 * clears the current screen. Activity results fan out to a static listener list shared by every
 * instance, so a listener added through one screen hears results delivered to any of them.
 * Subclasses supply the root view id and the banner's top margin.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.analytics.Analytics;
import com.app.common.ActivityCallbacks;
import com.app.common.ActivityResultListener;
import com.app.net.Connectivity;
import com.app.net.ConnectivityListener;
import com.app.vodioapp.ui.adapter.ProfileRefreshListener;
import com.app.vodioapp.ui.channel.NetworkAwareListener;
import com.app.vodioapp.ui.controls.NoInternetView;
import com.app.vodioapp.ui.action.OverlayManager;
import com.app.vodioapp.ui.listener.ManagedActivity;
import com.app.vodioapp.ui.listener.OverlayListener;
import com.facebook.Settings;
import com.reporting.log.Logger;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVodioActivity extends FragmentActivity implements
                ActivityCallbacks, ConnectivityListener, NetworkAwareListener,
                ManagedActivity {
        /**
         * Created lazily by the first addOverlayListener call; every lifecycle hook checks it for
         * null, so a screen that never adds an overlay listener does no overlay work.
         */
        private OverlayManager overlayManager;
        /**
         * Read by dispatchTouchEvent to drop touches. It starts false, is set true at the end of
         * onResume and by markResumed, and is set false only by markPaused; startSignOut and the
         * request callbacks use the pair to block input while a request runs.
         */
        private boolean resumed = false;
        /**
         * Static, so one list serves every screen instance and outlives each of them; an entry
         * stays until removeActivityResultListener is called. Duplicates are allowed, and a
         * listener added twice is called twice per result.
         */
        private static List<ActivityResultListener> activityResultListeners = new ArrayList<ActivityResultListener>();

        @Override
        public final boolean addActivityResultListener(
                        ActivityResultListener listener) {
                return activityResultListeners.add(listener);
        }

        @Override
        public final void addOverlayListener(OverlayListener overlayListener) {
                if (this.overlayManager == null) {
                        this.overlayManager = new OverlayManager();
                }
                this.overlayManager.addListener(overlayListener);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
                try {
                        // Returning false reports the event as not handled, so nothing in the view
                        // tree receives it.
                        if (!resumed) {
                                // prevent UI events when activity is not resumed
                                // or is on stop
                                return false;
                        }
                        return super.dispatchTouchEvent(ev);
                } catch (Exception ex) {
                        // let's handle worst scenario
                        Logger.logException(ex);
                }
                // Reached only after an exception during dispatch: the exception is logged and the
                // event is reported as handled instead of crashing the screen.
                return true;
        }

        protected abstract int getRootViewId();

        protected abstract int getNoInternetTopMargin();

        @Override
        public final void markPaused() {
                resumed = false;
        }

        @Override
        public final void markResumed() {
                resumed = true;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode,
                        Intent data) {
                // Iterates over a copy so a listener may add or remove listeners, itself included,
                // while being called without a ConcurrentModificationException. An exception from
                // one listener is swallowed so the rest still run, and the framework's own
                // handling runs last.
                for (ActivityResultListener listener : new ArrayList<ActivityResultListener>(activityResultListeners)) {
                        try {
                                listener.onActivityResult(requestCode, resultCode, data);
                        } catch (Exception e) {
                                // ignore so the remaining listeners still get called
                        }
                }
                super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onConnectionChanged(boolean isConnected,
                        String extraInfo) {
                // extraInfo is not used; only the connected flag decides whether the banner is
                // attached.
                updateNoInternetView(isConnected);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
        }

        @Override
        protected void onDestroy() {
                // MainActivity bookkeeping and overlay teardown happen before the framework's
                // onDestroy; the view tree is released after it.
                MainActivity.clearCurrentActivity(this);
                if (overlayManager != null) {
                        overlayManager.onDestroy();
                }
                MainActivity.removeActivity(this);
                super.onDestroy();

                // If no view has the id from getRootViewId, findViewById returns null and
                // releaseViews does nothing.
                releaseViews(findViewById(getRootViewId()));
                System.gc();
        }

        @Override
        protected void onPause() {
                super.onPause();
                if (overlayManager != null) {
                        overlayManager.onPause();
                }

                // Pairs with addListener in onResume, so a paused screen stops receiving
                // connectivity callbacks.
                Connectivity.removeListener(this);
                MainActivity.clearCurrentActivity(this);
        }

        @Override
        protected void onResume() {
                super.onResume();
                if (overlayManager != null) {
                        overlayManager.onResume();
                }
                // Initialize the app for Facebook installs
                Settings.publishInstallAsync(getApplicationContext(),
                                getString(R.string.applicationId));
                // The listener only covers later changes, so the current state is read once here
                // to set the banner right away.
                Connectivity.addListener(this);
                boolean isConnected = Connectivity.isConnected(getBaseContext());
                updateNoInternetView(isConnected);

                MainActivity.setCurrentActivity(this);
                // Set last, so touches stay blocked until the banner, listener and
                // current-activity bookkeeping are in place.
                resumed = true;
        }

        @Override
        protected void onStart() {
                super.onStart();
                if (overlayManager != null) {
                        overlayManager.onStart();
                }
                // The analytics session spans onStart to onStop; onStop ends it first, mirroring
                // this order.
                Analytics.startSession(this);
        }

        @Override
        protected void onStop() {
                Analytics.endSession(this);
                if (overlayManager != null) {
                        overlayManager.onStop();
                }
                super.onStop();
        }

        /**
         * Lets callers re-check connectivity on demand, with the same effect as a connectivity
         * callback.
         */
        public final void refreshConnectivity() {
                boolean isConnected = Connectivity.isConnected(getBaseContext());
                updateNoInternetView(isConnected);
        }

        @Override
        public final boolean removeActivityResultListener(
                        ActivityResultListener listener) {
                return activityResultListeners.remove(listener);
        }

        /**
         * Keeps no listener: the options menu and its profile row belong to the main screen, which
         * refreshes the row when it resumes, and a profile change restarts the app from the splash.
         */
        @Override
        public final void setProfileRefreshListener(
                        ProfileRefreshListener listener) {
        }

        @Override
        public final void removeOverlayListener(
                        OverlayListener overlayListener) {
                // Removing before any listener was added does nothing, because the manager is only
                // created by addOverlayListener.
                if (this.overlayManager != null) {
                        this.overlayManager.removeListener(overlayListener);
                }
        }

        /**
         * Walks the tree depth-first. Each background drawable drops its callback so it no longer
         * refers to the view, and children are released before their parent is emptied.
         * AdapterView is skipped because it does not support removeAllViews, and any other
         * exception from removeAllViews is ignored.
         */
        private void releaseViews(View view) {
                if (view != null) {
                        if (view.getBackground() != null) {
                                view.getBackground().setCallback(null);
                        }
                        if (view instanceof ViewGroup) {
                                for (int i = 0; i < ((ViewGroup) view)
                                                .getChildCount(); i++) {
                                        releaseViews(((ViewGroup) view)
                                                        .getChildAt(i));
                                }

                                try {
                                        if (view instanceof AdapterView<?>)
                                                return;
                                        ((ViewGroup) view).removeAllViews();
                                } catch (Exception ex) {
                                }
                        }
                }
        }

        private void updateNoInternetView(boolean isConnected) {
                // NoInternetView is one shared instance. Offline, it is attached to this screen's
                // parent and tagged with getNoInternetTopMargin; online, it is detached. A missing
                // parent leaves it unattached.
                ViewGroup parentView = (ViewGroup) findViewById(getRootViewId());
                NoInternetView cachedView = NoInternetView
                                .getInstance(getBaseContext());
                if (!isConnected) {
                        if (parentView != null && cachedView != null) {
                                cachedView.attachTo(parentView);
                                cachedView.setTopMargin(getNoInternetTopMargin());
                        }
                } else {
                        if (cachedView != null) {
                                cachedView.detach();
                        }
                }
        }
}
