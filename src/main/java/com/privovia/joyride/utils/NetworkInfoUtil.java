package com.privovia.joyride.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkInfoUtil {

    /**
     * check whether the device has a connected network
     *
     * @param context the current context
     * @return true when the active network is connected, false when there is none
     */
    public static boolean getNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no default network the active info is null, and a network that is still connecting
        // counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
