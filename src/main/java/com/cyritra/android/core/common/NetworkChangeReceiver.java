/*
 * Turns connectivity broadcasts into listener calls: unavailable when neither Wi-Fi nor mobile
 * data is available, available otherwise. Each broadcast makes exactly one call, even when the
 * state has not changed since the previous broadcast.
 */
package com.cyritra.android.core.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.cyritra.android.core.MGPAndroidApplication;

/**
 * Handles responding to network availability changes.
 *
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = NetworkChangeReceiver.class.getSimpleName();
    
    private MGPAndroidApplication app;
    private Listener listener;
    
    public NetworkChangeReceiver(MGPAndroidApplication app, Listener listener) {
        this.app = app;
        this.listener = listener;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only Wi-Fi and mobile are checked, so any other network type counts as unavailable.
        NetworkInfo mobileNetwork = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A network type the device lacks is reported as null.
        if ((wifiNetwork == null || !wifiNetwork.isAvailable()) && (mobileNetwork == null || !mobileNetwork.isAvailable())) {
            Log.i(TAG, "Network is not available.");
            listener.onNetworkUnavailable();
        } 
        else {
            Log.i(TAG, "Network is available.");
            listener.onNetworkAvailable();
        }
    }
    
    /**
     * Implemented by the owner of the receiver; exactly one of the two methods fires for each
     * broadcast.
     */
    public static interface Listener {
        void onNetworkUnavailable();        
        void onNetworkAvailable();
    }
}
