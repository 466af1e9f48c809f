package com.selrovel.protocol.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

/**
 * The long link's view of the system networks: the active network's info (HeartBeatManager), whether a given
 * network can carry traffic (AndroidUtils.getEnvType, the QUIC backup), and the cellular network the backup
 * request binds to while Wi-Fi is active (MasterConnection registers for it; a lost network is reported as
 * null). A null context means the long link's application context.
 */
public final class NetworkUtils {
    /** Hears the cellular network the backup connection should bind to (null: none any more). */
    public interface NetworkChangeListener {
        void onNetworkChanged(Network network);
    }

    private static ConnectivityManager.NetworkCallback callback;

    private NetworkUtils() {
    }

    private static ConnectivityManager connectivity(Context context) {
        Context ctx = context != null ? context.getApplicationContext() : AndroidUtils.appContext;
        return ctx == null ? null : (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = connectivity(context);
        try {
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context, Network network) {
        ConnectivityManager manager = connectivity(context);
        if (manager == null || network == null) {
            return false;
        }
        try {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static synchronized void registerNetworkListener(Context context, final NetworkChangeListener listener) {
        ConnectivityManager manager = connectivity(context);
        if (manager == null || listener == null) {
            return;
        }
        unregisterNetworkListener(context);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                listener.onNetworkChanged(network);
            }

            @Override
            public void onLost(Network network) {
                listener.onNetworkChanged(null);
            }
        };
        try {
            manager.requestNetwork(request, networkCallback);
            callback = networkCallback;
        } catch (RuntimeException e) {
            callback = null;
        }
    }

    public static synchronized void unregisterNetworkListener(Context context) {
        ConnectivityManager manager = connectivity(context);
        if (manager != null && callback != null) {
            try {
                manager.unregisterNetworkCallback(callback);
            } catch (RuntimeException ignored) {
            }
        }
        callback = null;
    }
}
