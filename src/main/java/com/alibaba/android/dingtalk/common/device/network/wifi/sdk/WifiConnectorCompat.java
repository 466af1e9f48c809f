/*
 * Picks one concrete connector at construction and forwards release and connect to it. Before
 * connecting it checks that Wi-Fi is enabled, and it catches exceptions thrown by the delegate.
 * The choice of delegate is fixed for the object's lifetime, so a later change in overlay
 * permission takes effect only with a new instance.
 */
package com.alibaba.android.dingtalk.common.device.network.wifi.sdk;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.alibaba.android.dingtalk.common.device.network.wifi.WifiErrorEnum;
import com.alibaba.android.dingtalk.common.device.network.wifi.sdk.compat.WifiConnector;
import com.alibaba.android.dingtalk.common.device.network.wifi.sdk.compat.WifiConnectorImplHideApi;
import com.alibaba.android.dingtalk.common.device.network.wifi.sdk.compat.WifiConnectorImplV16;
import com.alibaba.android.dingtalk.common.device.network.wifi.sdk.compat.WifiConnectorImplV29;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import unnamed.WifiConnectCallback;

public class WifiConnectorCompat extends WifiConnector {
    public static final String TAG = "WifiConnectorCompat";
    public final WifiConnector mConnector;
    public final WifiManager mWifiManager;

    public WifiConnectorCompat(Context context) {
        super(context);
        this.mWifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
        // Below Android 10 the HideApi connector is used; from Android 10 on, V16 is used only
        // when the app may draw overlays, and V29 otherwise.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            this.mConnector = new WifiConnectorImplHideApi(context);
        } else if (Settings.canDrawOverlays(context)) {
            this.mConnector = new WifiConnectorImplV16(context);
        } else {
            this.mConnector = new WifiConnectorImplV29(context);
        }
    }

    @Override
    public void release(Context context) {
        try {
            // Delegate exceptions are only traced, so release never throws to its caller.
            this.mConnector.release(context);
        } catch (Exception e) {
            TraceUtils.trace2(TAG, "disconnect:" + Log.getStackTraceString(e));
        }
    }

    @Override
    public void connect(Context context, WifiConfiguration wifiConfiguration, final WifiConnectCallback callback) {
        // Fails with ERROR_NOT_OPEN_WIFI when Wi-Fi is off, so the delegate is never called in
        // that state.
        if (!this.mWifiManager.isWifiEnabled()) {
            callback.onFailure(WifiErrorEnum.ERROR_NOT_OPEN_WIFI);
            return;
        }
        try {
            this.mConnector.connect(context, wifiConfiguration, new WifiConnectCallback() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onFailure(WifiErrorEnum wifiErrorEnum) {
                    callback.onFailure(wifiErrorEnum);
                }
            });
        } catch (Exception e) {
            // When the delegate throws, the exception is only traced, and this method calls
            // neither onSuccess nor onFailure.
            TraceUtils.trace2(TAG, "connect:" + Log.getStackTraceString(e));
        }
    }
}
