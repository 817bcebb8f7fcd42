package com.app.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;

/**
 * Passes each CONNECTIVITY_ACTION broadcast to Connectivity's listeners. It goes over a copy, so a
 * listener may remove itself while it is told.
 */
final class ConnectivityReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(final Context context, final Intent intent)
    {
        final boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        final String extraInfo = intent.getStringExtra(ConnectivityManager.EXTRA_EXTRA_INFO);
        for (final ConnectivityListener listener : new ArrayList<ConnectivityListener>(Connectivity.listeners)) {
            listener.onConnectionChanged(connected, extraInfo);
        }
    }
}
