/*
 * Replaces the reflective connect with the public enableNetwork call while keeping the parent's
 * forget, add, timeout and broadcast-receiver flow, so the result is still decided by the receiver
 * or the timeout.
 */
package com.alibaba.android.dingtalk.common.device.network.wifi.sdk.compat;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.alibaba.android.dingtalk.common.device.network.wifi.WifiErrorEnum;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import unnamed.WifiConnectCallback;

public class WifiConnectorImplV16 extends WifiConnectorImplHideApi {

    public final WifiManager wifiManager2;
    public static final String TAG4 = "WifiConnectorImplV16";

    public WifiConnectorImplV16(Context context) {
        super(context);
        wifiManager2 = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void connectNetworkId(Context context, int networkId, WifiConnectCallback callback) {
        // true only means the request was accepted; the actual connection is reported by the
        // receiver.
        boolean enable = wifiManager2.enableNetwork(networkId, true);
        if (enable) {
            return;
        }
        TraceUtils.trace2(TAG4, "[WifiConnectorImplV16]-connect enableNetwork network failed");
        // callback here is the wrapped one from connect, so this failure also cancels the timeout
        // and unregisters the receiver.
        callback.onFailure(WifiErrorEnum.ERROR_INVALID_SSID);
    }

}
