/*
 * Answers two reachability questions from the active network that ConnectivityManager reports.
 * Every failure path returns false instead of throwing: a null context, no active network, or any
 * exception.
 */
package com.alibaba.android.dingtalk.common.device.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.android.dingtalk.common.device.RomUtils;

public class NetworkUtil {
    /**
     * Returns NetworkInfo.isAvailable(), except on HarmonyOS, where an unavailable result is
     * rechecked with isConnected(). For example, available=false with connected=true gives true on
     * HarmonyOS but false elsewhere.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                boolean isAvailable = activeNetworkInfo.isAvailable();
                if (isAvailable || !RomUtils.isHarmonyOs()) {
                    return isAvailable;
                }
                return activeNetworkInfo.isConnected();
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * The service lookup and the active-network read sit in separate try blocks, so a failed
     * lookup only logs its stack trace and leaves connected at false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager;
        if (context == null) {
            return false;
        }
        boolean connected = false;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            connectivityManager = null;
        }
        try {
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    connected = activeNetworkInfo.isConnected();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }
}
