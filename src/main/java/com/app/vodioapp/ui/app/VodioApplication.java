/*
 * Sets up process-wide services when the application starts. It initializes the Cast manager,
 * registers a media-router callback that asks for discovery of Cast routes, adds a cast consumer
 * and starts discovery, and then sets up push notifications. Activities reach these through static
 * methods: getCastContext for the manager, getRoutes for the shared route list, and addListener
 * and removeListener for the shared set of ApplicationListener objects. All of onCreate runs in
 * one try block, so the first exception ends setup and skips every later step.
 */
package com.app.vodioapp.ui.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;

import com.app.notification.VodioNotificationBuilder;
import com.app.notification.NotificationsManager;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.c.a.a.CastManager;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import games.tv.magazine.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds cast state, the route list and listeners in static fields shared by the whole process.
 * getRoutes returns the live list, not a copy.
 */
public class VodioApplication extends Application
{
    /**
     * Kept for the life of the process once registered in onCreate; nothing in this class
     * unregisters them.
     */
    private static MediaRouter.Callback callback;
    private static com.google.c.a.a.a.BaseCastConsumer castListener;
    private static CastManager castContext;
    private static MediaRouter mediaRouter;
    private static MediaRouteSelector selector;
    static List routes = new ArrayList();
    /**
     * A HashSet, so adding a listener twice keeps one entry; addListener then returns false, and
     * removeListener returns false for a listener that is not in the set.
     */
    static Set listeners = new HashSet();
    
    public static CastManager getCastContext()
    {
        return castContext;
    }
    
    public static boolean addListener(final ApplicationListener listener)
    {
        return listeners.add(listener);
    }
    
    public static List getRoutes()
    {
        return routes;
    }
    
    public static boolean removeListener(final ApplicationListener listener)
    {
        return listeners.remove(listener);
    }
    
    @Override
    public void onCreate()
    {
        this.getPackageName();
        try
        {
            // If this throws, castContext stays null for getCastContext callers and none of the
            // router or push setup below runs.
            castContext = CastManager.initialize(this.getBaseContext(), "CC1AD845", null);
            castContext.prepare();
            mediaRouter = MediaRouter.getInstance(this.getApplicationContext());
            selector = new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast("CC1AD845")).build();
            callback = new MediaRouterCallback();
            // Asks the router to discover routes matching the selector.
            mediaRouter.addCallback(selector, callback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
            castListener = new CastConsumer();
            castContext.addConsumer(castListener);
            castContext.startDiscovery();
            final String packageName = this.getPackageName();
            // Finds this process among the running ones. A match needs both this pid and a process
            // name exactly equal to the package name, so a separate process such as one named
            // package:service does not count.
            final Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager)this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
            // Push setup only runs in the app's main process
            boolean isMainProcess;
            while (true)
            {
                if (!iterator.hasNext()) {
                    isMainProcess = false;
                    break;
                }
                final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = iterator.next();
                if (runningAppProcessInfo.pid == android.os.Process.myPid() && packageName.equals(runningAppProcessInfo.processName)) {
                    isMainProcess = true;
                    break;
                }
            }
            // isFlying stops takeOff from being called again when Airship is already set up in
            // this process.
            if (isMainProcess && !com.urbanairship.UAirship.shared().isFlying()) {
                // The sender id and keys come from string resources; inProduction set to true
                // selects the production key and secret fields.
                final AirshipConfigOptions airshipConfigOptions = new AirshipConfigOptions();
                airshipConfigOptions.gcmSender = this.getApplicationContext().getString(R.string.gcm_sender_id);
                airshipConfigOptions.productionAppKey = this.getApplicationContext().getString(R.string.urban_app_key);
                airshipConfigOptions.productionAppSecret = this.getApplicationContext().getString(R.string.urban_app_scret);
                airshipConfigOptions.inProduction = true;
                airshipConfigOptions.iapEnabled = true;
                com.urbanairship.UAirship.takeOff(this, airshipConfigOptions);
                NotificationsManager.setNotificationBuilder(new VodioNotificationBuilder(this.getApplicationContext()));
                com.urbanairship.push.PushManager.enablePush();
                com.urbanairship.push.PushManager.shared().setIntentReceiver(NotificationsManager.class);
            }
            return;
        }
        catch (Exception ex)
        {
            return;
        }
    }
}
