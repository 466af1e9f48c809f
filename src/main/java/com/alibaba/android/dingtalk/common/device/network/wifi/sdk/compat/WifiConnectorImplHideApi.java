/*
 * Joins a Wi-Fi network by replacing any matching saved configuration with the requested one and
 * then asking the platform to connect to the new network id. connect removes a saved match, adds
 * the configuration, posts a timeout on a main-looper Handler, registers the state receiver and
 * only then starts the connection. Every outcome goes through the callback from wrapCallback,
 * which cancels the timeout on success or failure and, on failure, calls release. The
 * stateReceiver field holds at most one receiver, shared by register, unregister and release, so
 * overlapping attempts on one instance replace each other's receiver.
 */
package com.alibaba.android.dingtalk.common.device.network.wifi.sdk.compat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.common.device.network.wifi.WifiErrorEnum;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.lang.reflect.Method;
import java.util.List;

import unnamed.ColorStateListLoader;
import unnamed.StringConcat;
import unnamed.WifiConnectCallback;

/**
 * Adds the configuration through WifiManager and then calls WifiManager's hidden connect(int,
 * ActionListener) by reflection. The result comes from NETWORK_STATE_CHANGED and
 * SUPPLICANT_STATE_CHANGED broadcasts or from a timeout.
 */
public class WifiConnectorImplHideApi extends WifiConnector {

    /**
     * Taken from the application context; used by connect, the reflective call, the saved-network
     * lookup and the receiver's connection check.
     */
    public final WifiManager wifiManager;
    public static final String TAG = "WifiConnectorImplHideApi";

    /**
     * The receiver of the current attempt, or null when none is registered; only
     * registerStateReceiver sets it and only unregisterStateReceiver clears it.
     */
    public BroadcastReceiver stateReceiver;

    public WifiConnectorImplHideApi(Context context) {
        super(context);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Static so it can run without an instance. A null config, as returned when nothing matches or
     * a permission is missing, is only traced. Otherwise the saved network is disabled, removed
     * and the list saved, and each boolean result is traced rather than acted on.
     */
    public static void forgetNetwork(Context context, WifiConfiguration config) {
        if (config == null) {
            TraceUtils.trace2(TAG, "wifi configuration not existed");
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        TraceUtils.trace2(TAG, StringConcat.concat("disableNetwork:", wifiManager.disableNetwork(config.networkId)));
        TraceUtils.trace2(TAG, StringConcat.concat("removeNetwork:", wifiManager.removeNetwork(config.networkId)));
        wifiManager.saveConfiguration();
    }

    /**
     * Only unregisters the state receiver; the failure path of wrapCallback also reaches this
     * method, so a subclass override changes what a failed attempt cleans up.
     */
    @Override
    public void release(Context context) {
        unregisterStateReceiver(context);
    }

    /**
     * 连接wifi
     */
    @SuppressLint("PrivateApi")
    @Override
    public void connect(Context context, WifiConfiguration config, WifiConnectCallback callback) {
        // May be null when permissions are missing or nothing matches; forgetNetwork then does
        // nothing and the requested network is still added as a new entry.
        WifiConfiguration tempConfig = findMatchingConfiguration(context, config);
        forgetNetwork(context, tempConfig);
        // addNetwork returns -1 on failure; that case goes straight to the caller's own callback,
        // before any timeout or receiver exists, so nothing needs releasing.
        int addNetworkId = wifiManager.addNetwork(config);
        if (addNetworkId == -1) {
            TraceUtils.trace2(TAG, "add or update network failed");
            callback.onFailure(WifiErrorEnum.ERROR_INVALID_SSID);
            return;
        }
        // Main-looper handler shared by the timeout and the wrapper; the receiver is registered
        // without a scheduler, so its callbacks also run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());

        WifiConnectCallback wrappedCallback = wrapCallback(context, handler, callback);
        // Fails with ERROR_TIMEOUT after the configured delay unless the wrapper removed it first
        // on success or failure.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wrappedCallback.onFailure(WifiErrorEnum.ERROR_TIMEOUT);
            }
        }, SwitchConfigUtils.getWifiConnectionTimeout());
        //监听网络变化
        registerStateReceiver(context, config, wrappedCallback);

        // Starts the connection only after the timeout and receiver are in place, so broadcasts
        // caused by this attempt are not missed and every path can cancel the timer.
        connectNetworkId(context, addNetworkId, wrappedCallback);
    }

    @SuppressLint("PrivateApi")
    public void connectNetworkId(Context context, int networkId, WifiConnectCallback callback) {
        //反射调用
        //connect(int networkId, WifiManager.ActionListener listener)
        try {
            // A null class loader means the bootstrap loader, where framework classes such as this
            // nested listener interface live; false skips static initialization.
            Class<?> actionListenerCls = Class.forName("android.net.wifi.WifiManager$ActionListener", false, null);
            // getDeclaredMethod looks only at the runtime class of wifiManager and throws if that
            // class does not declare this method.
            Method connectMethod = wifiManager.getClass().getDeclaredMethod("connect", int.class, actionListenerCls);
            // A null listener means no direct result comes back; success or failure is then
            // decided only by the receiver and the timeout.
            connectMethod.invoke(wifiManager, networkId, null);
        } catch (Exception e) {
            TraceUtils.trace2(TAG, "connect" + Log.getStackTraceString(e));
            // Any lookup or invocation failure ends the attempt; the wrapped callback's failure
            // path calls release again, which is then a no-op because the field is already null.
            unregisterStateReceiver(context);
            callback.onFailure(WifiErrorEnum.ERROR_NOT_SUPPORT);
        }
    }

    /**
     * Decorates the caller's callback: both paths remove the pending timeout, since a posted
     * Runnable is queued with what 0 and removeMessages(0) drops it, and only failure releases
     * listeners. After success the receiver stays registered until release is called.
     */
    public WifiConnectCallback wrapCallback(final Context context, final Handler handler, final WifiConnectCallback callback) {
        return new WifiConnectCallback() {
            @Override
            public void onSuccess() {
                handler.removeMessages(0);
                callback.onSuccess();
                TraceUtils.trace2(TAG, "connect successful");

            }

            @Override
            public void onFailure(WifiErrorEnum reason) {
                handler.removeMessages(0);
                release(context);
                TraceUtils.trace2(TAG, "connect failed:" + reason);
                callback.onFailure(reason);
            }
        };
    }

    /**
     * Returns the first saved network in list order whose SSID equals config.SSID and whose BSSID
     * is empty, "any" or equal to config.BSSID, with SSIDs compared as stored, quotes included.
     * For a request "Office" with BSSID aa:bb:cc:dd:ee:ff, a saved "Office" with BSSID any
     * matches, while one with 11:22:33:44:55:66 does not.
     */
    public final WifiConfiguration findMatchingConfiguration(Context context, WifiConfiguration config) {
        // From API 27, without fine location the saved list is not read and null is returned, so
        // no saved entry gets forgotten.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (ColorStateListLoader.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
        }
        // From API 29 the overlay permission is also required; without it the method returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!Settings.canDrawOverlays(context)) {
                return null;
            }
        }
        // A null or empty saved list yields null as well.
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null || configuredNetworks.isEmpty()) {
            return null;
        }
        for (WifiConfiguration configuredItem : configuredNetworks) {
            TraceUtils.trace2(TAG, "configured network : SSID:" + configuredItem.SSID + ",BSSID：" + configuredItem.BSSID);
            if (((TextUtils.isEmpty(configuredItem.BSSID) || TextUtils.equals(configuredItem.BSSID, "any")) && TextUtils.equals(configuredItem.SSID, config.SSID))
                    ||
                    //第二种：都相同
                    (TextUtils.equals(configuredItem.BSSID, config.BSSID) && TextUtils.equals(configuredItem.SSID, config.SSID))
                    ) {
                return configuredItem;
            }
        }
        return null;
    }

    /**
     * 监听wifi连接状态
     */
    public void registerStateReceiver(final Context context, final WifiConfiguration config, final WifiConnectCallback callback) {
        // Only one receiver is kept; an earlier one is unregistered before the field is
        // overwritten.
        if (stateReceiver != null) {
            unregisterStateReceiver(context);
        }
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())
                        || WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    // -1 is the default when the extra is absent. An authentication error ends the
                    // attempt with a password error; the sticky supplicant broadcast replayed on
                    // registration belongs to an earlier attempt, so its error is ignored.
                    if (!isInitialStickyBroadcast()
                            && intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == WifiManager.ERROR_AUTHENTICATING) {
                        callback.onFailure(WifiErrorEnum.ERROR_PASSWORD_ERROR);
                        return;
                    }

                    // A broadcast without this extra gives null and is skipped, so success is
                    // decided only from broadcasts reporting a CONNECTED network.
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                            TraceUtils.trace2(TAG, "wifi disconnected");
                            return;
                        }
                        // The broadcast alone does not say which network connected, so the current
                        // connection is checked: the supplicant must be COMPLETED and its SSID
                        // must equal config.SSID exactly, quotes included.
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED &&
                                TextUtils.equals(wifiInfo.getSSID(), config.SSID)
                        ) {
                            TraceUtils.trace2(TAG, "connected wifi info: SSID:" + wifiInfo.getSSID() + ",BSSID:" + wifiInfo.getBSSID());
                            // With no BSSID requested any access point of that SSID counts;
                            // otherwise the BSSIDs must match, and a mismatch leaves the attempt
                            // waiting for a later broadcast or the timeout.
                            if (TextUtils.isEmpty(config.BSSID)) {
                                //如果设置的顺手wifi的BSSID为空，连接成功就认为是移动成功
                                callback.onSuccess();
                            } else if (TextUtils.equals(config.BSSID, wifiInfo.getBSSID())) {
                                //都连接成功了，而且设置的BSSID不为空，就需要校验下
                                callback.onSuccess();
                            }
                        }

                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // Registered without a Handler, so onReceive runs on the main thread, the same thread as
        // the timeout.
        context.registerReceiver(stateReceiver, filter);
    }

    /**
     * Can be called repeatedly: a null context or no registered receiver returns at once, and
     * clearing the field makes the next call a no-op.
     */
    public void unregisterStateReceiver(Context context) {
        if (context == null || stateReceiver == null) {
            return;
        }
        context.unregisterReceiver(stateReceiver);
        stateReceiver = null;
    }

}
