package com.app.net;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the network state. The first isConnected call registers a CONNECTIVITY_ACTION receiver
 * on the application context; from then on every change is passed to the registered listeners on
 * the main thread.
 */
public final class Connectivity
{
    static final List<ConnectivityListener> listeners = new ArrayList<ConnectivityListener>();
    private static ConnectivityReceiver receiver;

    private Connectivity()
    {
    }

    public static void addListener(final ConnectivityListener listener)
    {
        listeners.add(listener);
    }

    public static void removeListener(final ConnectivityListener listener)
    {
        listeners.remove(listener);
    }

    public static boolean isConnected(final Context context)
    {
        watch(context);
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static void watch(final Context context)
    {
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }
}
