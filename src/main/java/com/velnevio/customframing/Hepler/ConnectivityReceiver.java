/*
 * Reports network changes to the one static listener. Each broadcast asks ConnectivityManager,
 * through the application instance, whether an active network exists.
 */
package com.velnevio.customframing.Hepler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velnevio.customframing.MyApplication;

/**
 * Tells the listener MyApplication.setConnectivityListener set whenever the network changes.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so it holds only one listener at a time, and a later set replaces the earlier one.
     */
    public static ConnectivityListener connectivityListener;

    public interface ConnectivityListener {
        void onNetworkChange(boolean isConnected);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When no listener is set, the broadcast is dropped.
        if (connectivityListener != null)
            connectivityListener.onNetworkChange(isConnected());
    }

    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // No active network gives false; a network that is still connecting already counts as
        // connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
}
