/*
 * Connects by asking ConnectivityManager for a Wi-Fi network matching a WifiNetworkSpecifier built
 * from the configuration, instead of adding a saved network. The parent's broadcast receiver is
 * not used: onAvailable, onUnavailable or the main-looper timeout end the attempt through the
 * parent's wrapCallback. That wrapper's failure path calls this class's release, which unregisters
 * the request. The NetworkCallback lives in a static field, so all instances share one outstanding
 * request.
 */
package com.alibaba.android.dingtalk.common.device.network.wifi.sdk.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PatternMatcher;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.android.dingtalk.common.device.network.wifi.WifiErrorEnum;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import unnamed.WifiConnectCallback;

@TargetApi(Build.VERSION_CODES.Q)
public class WifiConnectorImplV29 extends WifiConnectorImplV16 {

    /**
     * Shared by every instance; connect unregisters the previous one before replacing it, and
     * release clears it.
     */
    public static ConnectivityManager.NetworkCallback networkCallback;
    public static final String TAG5 = "WifiConnectorImplV29";


    public WifiConnectorImplV29(Context context) {
        super(context);
    }

    /**
     * If no ConnectivityManager is returned the callback stays in the field and is not
     * unregistered.
     */
    @Override
    public void release(Context context) {
        if (networkCallback != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                manager.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
            }
        }
    }

    @Override
    public void connect(Context context, WifiConfiguration config, WifiConnectCallback callback) {
        // WifiConfiguration stores the SSID in quotes; every quote character is removed, so
        // "Office" becomes Office.
        String ssid = config.SSID.replace("\"", "");
        WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder();

        // A literal pattern accepts only the exact name, for example Office does not match Office-5G.
        PatternMatcher pattern = new PatternMatcher(ssid, PatternMatcher.PATTERN_LITERAL);

        builder.setSsidPattern(pattern);

        // The BSSID is optional; when given, the request is pinned to that access point, and a
        // malformed value makes MacAddress.fromString throw.
        if (!TextUtils.isEmpty(config.BSSID)) {
            builder.setBssid(MacAddress.fromString(config.BSSID));
        }
        // A passphrase is set only for WPA_PSK with a non-empty key, quotes removed as for the
        // SSID; otherwise the specifier describes an open network.
        if (config.allowedKeyManagement.length() != 0) {
            boolean isWPA = config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK);
            if (isWPA && !TextUtils.isEmpty(config.preSharedKey)) {
                builder.setWpa2Passphrase(config.preSharedKey.replace("\"", ""));
            }
        }
        WifiNetworkSpecifier wifiNetworkSpecifier = builder.build();
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
                .setNetworkSpecifier(wifiNetworkSpecifier)
                .build();
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only one request is kept live; the field is reassigned below.
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        final Handler handler = new Handler(Looper.getMainLooper());

        final WifiConnectCallback wrappedCallback = wrapCallback(context, handler, callback);

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                if (network == null) {
                    return;
                }
                // Routes this process's traffic over the new network, then reports success, which
                // cancels the timeout.
                connectivityManager.bindProcessToNetwork(network);
                wrappedCallback.onSuccess();
            }

            @Override
            @Keep
            public void onUnavailable() {
                // Called when the request cannot be satisfied; the failure path releases the
                // request.
                wrappedCallback.onFailure(WifiErrorEnum.ERROR_NOT_SUPPORT);
            }
        };
        connectivityManager.requestNetwork(request, networkCallback);
        TraceUtils.trace2(TAG5, "connect by connectivityManager");

        // Ends the attempt with ERROR_TIMEOUT after the configured delay unless success or failure
        // removed it first; failing also unregisters the request through release.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wrappedCallback.onFailure(WifiErrorEnum.ERROR_TIMEOUT);
            }
        }, SwitchConfigUtils.getWifiConnectionTimeout());

    }

}
