package com.app.net;

/**
 * Told by Connectivity when the network comes or goes.
 */
public interface ConnectivityListener
{
    /**
     * @param isConnected whether a network is connected now
     * @param extraInfo the network's extra information from the broadcast (may be null)
     */
    void onConnectionChanged(boolean isConnected, String extraInfo);
}
