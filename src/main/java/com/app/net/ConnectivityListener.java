// SKELETON
package com.app.net;

public interface ConnectivityListener {}
