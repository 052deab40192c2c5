package com.selrivia.practiceapp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection checks through the ConnectivityManager.
 */
public class Connectivity {

    private Connectivity() {
    }

    /**
     * True when the active network is connected and is Wi-Fi. False without a context, without a
     * connectivity service or without an active network.
     */
    public static boolean isConnectedWifi(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
