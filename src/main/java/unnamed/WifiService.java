/*
 * Singleton that drives Android Wi-Fi through one WifiManager. Before scanning it checks Wi-Fi,
 * location and permissions; it can connect to a network in three ways, and it passes results on to
 * registered listeners. One BroadcastReceiver, registered by startScan and
 * connectWifiInBackground, routes scan-finished and network-state broadcasts: scan results go to
 * scanListeners, and a CONNECTED state sends the current WifiInfo to connectionListeners. The
 * receiver is unregistered once a non-empty scan arrives, and receiverRegistered ensures it is
 * registered at most once at a time. Listener lists and flags are plain fields with no locking.
 */
package unnamed;

import android.Manifest;
import android.annotation.NonNull;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.common.device.network.wifi.CommonUtils;
import com.alibaba.android.dingtalk.common.device.network.wifi.WifiErrorEnum;
import com.alibaba.android.dingtalk.common.device.network.wifi.core.WifiSecurityMode;
import com.alibaba.android.dingtalk.common.device.network.wifi.sdk.WifiConfigurationBuilder;
import com.alibaba.android.dingtalk.common.device.network.wifi.sdk.WifiConnectorCompat;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiService {

    public static final String TAG = "WifiService";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed service.
     */
    public static volatile WifiService instance;

    /**
     * True while a connectWifiNewImpl attempt is pending; that method rejects new calls with
     * ERROR_DUPLICATE_CONNECT until one of its callbacks resets the flag.
     */
    public boolean connecting;
    /**
     * 注册监听 Wi-Fi 扫描的信息
     */
    public List<ScanListener> scanListeners = new ArrayList<>();
    /**
     * 注册监听 Wi-Fi 连接的信息
     */
    public List<WifiInfoListener> connectionListeners = new ArrayList<>();

    /**
     * Guards registerWifiReceiver against registering the receiver twice; unregisterWifiReceiver
     * sets it back to false so a later scan or connect registers again.
     */
    public boolean receiverRegistered = false;

    public static final int REQUEST_CODE_LOCATION = 1;

    /**
     * Requested in requestWifiList before any scan is started; REQUEST_CODE_LOCATION is passed
     * with them to the permission helper.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION
            , Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Handles only the three actions added to the filter in registerWifiReceiver and ignores
     * anything else.
     */
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            TraceUtils.b(TAG, StringConcatMapper.concat("onReceiveWifiBroadcast... action = ", action));

            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    handleWifiState(intent);
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    handleNetworkState(intent);
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    // Fired when a scan completes; processScanResult reads the results from
                    // WifiManager itself rather than from the intent.
                    processScanResult();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Obtained once in the constructor; every scan, configuration and connection call in this
     * class goes through it.
     */
    public WifiManager wifiManager;

    public WifiService() {
        // The application context is used because the singleton outlives any activity that first
        // asked for it.
        wifiManager = (WifiManager) ThreadPools.getInstance().getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

    }

    public static WifiService getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (WifiService.class) {
                if (instance == null) {
                    instance = new WifiService();
                }
            }
        }
        return instance;
    }

    /**
     * 添加监听扫描的信息
     */
    public void addScanListener(ScanListener scanListener) {
        if (scanListener == null) {
            return;
        }
        // Duplicates by equals are dropped, so a listener receives each scan result once; null is
        // ignored above.
        if (!scanListeners.contains(scanListener)) {
            scanListeners.add(scanListener);
        }
    }

    public void removeScanListener(ScanListener scanListener) {
        if (scanListener == null) {
            return;
        }
        // Removing a listener that was never added has no effect.
        scanListeners.remove(scanListener);
    }

    /**
     * 添加监听 Wifi 连接的信息
     */
    public void addConnectionListener(WifiInfoListener wifiListener) {
        if (wifiListener == null) {
            return;
        }
        if (!connectionListeners.contains(wifiListener)) {
            connectionListeners.add(wifiListener);
        }
    }

    public void removeConnectionListener(WifiInfoListener wifiListener) {
        if (wifiListener == null) {
            return;
        }
        connectionListeners.remove(wifiListener);
    }

    /**
     * Runs three checks in order: Wi-Fi on, then the location flag, then runtime permissions. The
     * first failure is reported through onException with the WifiErrorEnum code as a string and
     * its reason, and only a granted permission leads to startScan; callback may be null.
     */
    public void requestWifiList(@NonNull Activity activity, final Callback3<Boolean> callback) {
        // ensureWifiEnabled tries to switch Wi-Fi on first, so this fails only when Wi-Fi is off
        // and enabling it is refused.
        if (!ensureWifiEnabled()) {
            if (callback != null) {
                WifiErrorEnum error = WifiErrorEnum.ERROR_NOT_OPEN_WIFI;
                callback.onException(String.valueOf(error.getErrorCode()), error.getErrorReason());
            }
            return;
        }

        // Its boolean result decides whether the flow continues; false ends it with
        // ERROR_NOT_OPEN_GPS_LOCATION.
        boolean gpsSwitchOpen = CommonUtils.d();
        TraceUtils.b(TAG, BooleanConcat.concatWithBoolean("requestWifiList... locationServiceEnabled = ", gpsSwitchOpen));
        //check location service status
        if (!gpsSwitchOpen) {
            if (callback != null) {
                WifiErrorEnum error = WifiErrorEnum.ERROR_NOT_OPEN_GPS_LOCATION;
                callback.onException(String.valueOf(error.getErrorCode()), error.getErrorReason());
            }
            return;
        }
        //check permission
        ThreadPools.getInstance().getPermissionHelper().requestPermissions(activity, REQUEST_CODE_LOCATION, LOCATION_PERMISSIONS, new ActionCallback2() {
            @Override
            public void onConfirm() {
                TraceUtils.b(TAG, "requestWifiList... checkRequestPermissions grant.");
                startScan(callback);
            }

            @Override
            public void onCancel() {
                TraceUtils.b(TAG, "requestWifiList... checkRequestPermissions onDenied.");
                if (callback != null) {
                    WifiErrorEnum error = WifiErrorEnum.ERROR_NOT_OPEN_GPS_LOCATION;
                    callback.onException(String.valueOf(error.getErrorCode()), error.getErrorReason());
                }
            }

            @Override
            public void onDismiss() {
                TraceUtils.b(TAG, "requestWifiList... checkRequestPermissions onNeverAsk.");
                if (callback != null) {
                    WifiErrorEnum error = WifiErrorEnum.ERROR_NOT_OPEN_GPS_LOCATION;
                    callback.onException(String.valueOf(error.getErrorCode()), error.getErrorReason());
                }
            }
        });
    }

    /**
     * The receiver is registered before the scan request so the SCAN_RESULTS_AVAILABLE broadcast
     * cannot be missed. The callback receives only whether startScan accepted the request; the
     * results themselves reach scanListeners later.
     */
    public final void startScan(Callback3<Boolean> callback) {
        //listen for the scan results
        registerWifiReceiver();
        //start to scan
        if (callback != null) {
            callback.onSuccess(wifiManager.startScan());
        }
    }

    /**
     * Resets receiverRegistered so the next registerWifiReceiver call registers again; if no
     * application context is available, nothing changes.
     */
    public final void unregisterWifiReceiver() {
        Context applicationContext = ContextInfo.getInstance().getApplicationContext();
        if (applicationContext != null) {
            TraceUtils.b(TAG, "unregisterWifiReceiver... isRegistered = true, unregister receiver");
            applicationContext.unregisterReceiver(wifiStateReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Builds and adds a WifiConfiguration and returns the id from addNetwork, which is -1 on
     * failure. An empty password, or isWep true, takes the key-management NONE branch with WEP key
     * slot 0; otherwise the password becomes a WPA pre-shared key. A null isWep counts as not WEP.
     */
    public final int addWifiConfig(String ssid, String bssid, String pwd, Boolean isWep) {

        WifiConfiguration wifiCong = new WifiConfiguration();
        // WifiConfiguration expects the SSID in double quotes, so Home becomes "Home";
        // findNetworkId quotes the same way to match it.
        wifiCong.SSID = TripleConcat.quote("\"", ssid, "\"");
        wifiCong.BSSID = bssid;
        wifiCong.hiddenSSID = false;
        wifiCong.status = WifiConfiguration.Status.ENABLED;

        if (TextUtils.isEmpty(pwd)) {
            wifiCong.wepKeys[0] = TripleConcat.quote("\"", pwd, "\"");
            wifiCong.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiCong.wepTxKeyIndex = 0;
        } else if (isWep != null && isWep) {
            wifiCong.wepKeys[0] = TripleConcat.quote("\"", pwd, "\"");
            wifiCong.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiCong.wepTxKeyIndex = 0;
        } else {
            wifiCong.preSharedKey = TripleConcat.quote("\"", pwd, "\"");
        }
        int netId = wifiManager.addNetwork(wifiCong);
        return netId;
    }

    /**
     * Only a CONNECTED detailed state notifies connection listeners; every other state is just
     * traced.
     */
    public final void handleNetworkState(Intent intent) {
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        TraceUtils.b(TAG, String.format("checkNetWorkState... State=%s", networkInfo.getDetailedState()));
        if (networkInfo.getDetailedState().equals(NetworkInfo.DetailedState.CONNECTED)) {
            notifyConnected();
        }
    }

    /**
     * Reads the new Wi-Fi state, defaulting to WIFI_STATE_DISABLED when the extra is missing; the
     * value is only traced and no listener is told.
     */
    public final void handleWifiState(Intent intent) {
        int wifiState = intent.getIntExtra(
                WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
        TraceUtils.b(TAG, IntConcat.concatWithInt("checkWifiState... wifiState=", wifiState));
    }

    /**
     * Connects to the given Wi-Fi unless it is already the connected one;
     * connection listeners are notified on success.
     *
     * @param activity     activity
     * @param wifiName     SSID of the Wi-Fi
     * @param wifiMac      BSSID of the Wi-Fi, may be empty
     * @param wifiPassword password of the Wi-Fi, may be empty
     * @param isWep        whether the Wi-Fi is encrypted with WEP
     * @param callback     callback
     */
    public void connectWifiWithDialog(Activity activity, final String wifiName, final String wifiMac,
                                      final String wifiPassword, final boolean isWep, final Callback3<Boolean> callback) {
        //check device connected wifi
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        // getSSID returns the name in double quotes, so the quotes are stripped before comparing,
        // and an empty wifiMac matches any BSSID. For example, being connected to "Office" with
        // wifiName Office and no wifiMac gives ERROR_DUPLICATE_CONNECT.
        if (connectionInfo != null) {
            String nowSSID = connectionInfo.getSSID().replace("\"", "");
            String nowBSSID = connectionInfo.getBSSID();
            TraceUtils.b(TAG, FourPartConcat.begin("connectWifi... now connecting SSID = ", nowSSID, " BSSID = ", nowBSSID));
            boolean equalSSID = TextUtils.equals(wifiName, nowSSID);
            boolean equalBSSID = TextUtils.isEmpty(wifiMac) || wifiMac.equals(nowBSSID);
            if (equalSSID && equalBSSID) {
                TraceUtils.b(TAG, "connectWifi... 重复连接 Wi-Fi");
                if (callback != null) {
                    WifiErrorEnum error = WifiErrorEnum.ERROR_DUPLICATE_CONNECT;
                    callback.onException(String.valueOf(error.getErrorCode()), error.getErrorReason());
                }
                return;
            }
        }

        // An empty password maps to OPEN and a non-empty one with isWep to WEP; any other case
        // passes null to createConfiguration.
        WifiSecurityMode securityMode = null;
        if (TextUtils.isEmpty(wifiPassword)) {
            securityMode = WifiSecurityMode.OPEN;
        } else if (isWep) {
            securityMode = WifiSecurityMode.WEP;
        }

        // The configuration is stored on the connector before connect is called, and the connector
        // then reports through the WifiCallback below.
        WifiConnector2 connector = WifiConnector2.getInstance(activity, wifiManager);
        connector.configuration = connector.createConfiguration(
                wifiName, wifiMac, wifiPassword, securityMode);
        connector.connect(new WifiCallback() {
            @Override
            public void onWifiConnected(String ssid, String bssid) {
                TraceUtils.b(TAG, FourPartConcat.begin("onWifiConnectStart... ssid:", ssid, ",bssid:", bssid));
            }

            @Override
            public void onWifiDisconnected(String ssid, String bssid) {
                TraceUtils.b(TAG, FourPartConcat.begin("onWifiConnectSuccess... ssid:", ssid, ",bssid:", bssid));
                if (callback != null) {
                    callback.onSuccess(true);
                }
                notifyConnected();
            }

            @Override
            public void onWifiError(String ssid, String bssid, WifiErrorEnum errorReason) {
                TraceUtils.b(TAG, ConcatFormatter.begin("onWifiConnectFail... ssid:", ssid, ",bssid:", bssid, "，reason：")
                        .append(errorReason).toString());
                if (callback != null) {
                    callback.onException(String.valueOf(errorReason.getErrorCode()), errorReason.getErrorReason());
                }
                errorReason.getErrorCode();
                errorReason.getErrorReason();
            }
        });
    }

    /**
     * 调用系统接口连接 Wi-Fi，如果Wi-Fi之前连接过，则直接连接
     *
     * @param isWep    是否是WEP加密的WIFI
     */
    public void connectWifiInBackground(final String ssid, final String bssid, final String password, boolean isWep, final Callback3<Boolean> callback) {
        // Same duplicate check as connectWifiWithDialog: quotes are stripped from the current
        // SSID, and an empty bssid matches any BSSID.
        WifiInfo wifiConnectionInfo = wifiManager.getConnectionInfo();
        if (wifiConnectionInfo != null) {
            String currentBssid = wifiConnectionInfo.getBSSID();
            String currentSsid = wifiConnectionInfo.getSSID().replace("\"", "");

            TraceUtils.b(TAG, FourPartConcat.begin("connectWifi... now connecting SSID = ", currentSsid, " BSSID = ", currentBssid));
            boolean equalSSID = TextUtils.equals(ssid, currentSsid);
            boolean equalBSSID = TextUtils.isEmpty(bssid) || bssid.equals(currentBssid);
            if (equalSSID && equalBSSID) {
                TraceUtils.b(TAG, "connectWifi... 重复连接 Wi-Fi ");
                if (callback != null) {
                    WifiErrorEnum error = WifiErrorEnum.ERROR_DUPLICATE_CONNECT;
                    callback.onException(String.valueOf(error.getErrorCode()), error.getErrorReason());
                }
                return;
            }
        }

        // get existed config
        int netWorkId = findNetworkId(ssid, bssid);

        // if not exists
        // create new
        if (netWorkId < 0) {
            // No saved configuration matched, so one is created; the password is masked as ******
            // in the trace.
            TraceUtils.b(TAG, ConcatFormatter.begin("connectWifi... no config found, create new WifiConfig, ssid = ", ssid, " bssid = ", bssid, " pw = ").append(TextUtils.isEmpty(password) ? "" : "******").append(" isWep = ").append(isWep).toString());
            try {
                // Any exception from building or adding the configuration ends the call with
                // ERROR_NOT_CONFIG_WIFI_IN_BACKGROUND.
                netWorkId = addWifiConfig(ssid, bssid, password, isWep);
            } catch (Exception e) {
                TraceUtils.b(TAG, "connectWifi... addWifiConfig fail, " + Log.getStackTraceString(e));
                if (callback != null) {
                    WifiErrorEnum error = WifiErrorEnum.ERROR_NOT_CONFIG_WIFI_IN_BACKGROUND;
                    callback.onException(String.valueOf(error.getErrorCode()), error.getErrorReason());
                }
                return;
            }
        }
        // 如果netWorkId 不为-1，表示config创建成功
        // 尝试连接
        if (netWorkId >= 0) {
            // For a saved or newly added network, enableNetwork with true asks to connect to it,
            // then the configuration is saved and a reconnect is requested. The receiver is
            // registered so a later CONNECTED broadcast notifies listeners. The callback gets only
            // the enableNetwork result, not the final connection outcome.
            boolean result = wifiManager.enableNetwork(netWorkId, true);
            TraceUtils.b(TAG, BooleanConcat.concatWithBoolean("connectWifi... create success, and connect, result=", result));

            wifiManager.saveConfiguration();
            wifiManager.reconnect();
            registerWifiReceiver();
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            // addNetwork returned a negative id, so there is no configuration to connect to.
            TraceUtils.b(TAG, "connectWifi... create config fail");
            if (callback != null) {
                WifiErrorEnum error = WifiErrorEnum.ERROR_NOT_CONFIG_WIFI_IN_BACKGROUND;
                callback.onException(String.valueOf(error.getErrorCode()), error.getErrorReason());
            }
        }
    }


    /**
     * Hands ssid, bssid and password to a WifiConfigurationBuilder and a new WifiConnectorCompat.
     * Both callbacks clear connecting, and success also notifies connection listeners. While
     * connecting is true, a second call fails at once with ERROR_DUPLICATE_CONNECT.
     */
    public void connectWifiNewImpl(Activity activity, String ssid, String bssid, String password, boolean isWep, final Callback3<Boolean> callback) {
        if (connecting) {
            if (callback != null) {
                WifiErrorEnum error = WifiErrorEnum.ERROR_DUPLICATE_CONNECT;
                callback.onException(String.valueOf(error.getErrorCode()), error.getErrorReason());
            }
            return;
        }

        WifiConnectorCompat compat = new WifiConnectorCompat(activity);
        WifiConfigurationBuilder builder = new WifiConfigurationBuilder();
        builder.c = password;
        builder.a = ssid;
        builder.b = bssid;
        compat.b(activity, builder.a(activity), new ConnectCallback() {
            @Override
            public void onConnectSuccess() {
                TraceUtils.b(TAG, "connectWifiNewImpl-onConnectSuccess");
                connecting = false;
                if (callback != null) {
                    callback.onSuccess(true);
                }
                notifyConnected();
            }

            @Override
            public void onConnectFailed(WifiErrorEnum errorEnum) {
                connecting = false;
                TraceUtils.b(TAG, "onConnectFailed:" + errorEnum);
                if (callback != null) {
                    callback.onException(String.valueOf(errorEnum.getErrorCode()), errorEnum.getErrorReason());
                }
            }
        });
        connecting = true;
    }

    @SuppressLint("MissingPermission")
    public List<WifiConfiguration> getConfiguredNetworks() {
        return wifiManager.getConfiguredNetworks();
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    /**
     * Walks the saved configurations in order and returns the networkId of the first whose quoted
     * SSID equals the given ssid and whose BSSID matches; an empty bssid matches any. Returns -1
     * when the list is null, empty or has no match. For example, ssid Home with an empty bssid
     * matches the first config whose SSID is "Home".
     */
    @SuppressLint("MissingPermission")
    public final int findNetworkId(String ssid, String bssid) {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null && configurations.size() > 0) {
            String quotedSsid = TripleConcat.quote("\"", ssid, "\"");
            boolean equalSSID;
            boolean equalBSSID;
            for (WifiConfiguration config : configurations) {
                equalSSID = TextUtils.equals(config.SSID, quotedSsid);
                if (TextUtils.isEmpty(bssid)) {
                    equalBSSID = true;
                } else {
                    equalBSSID = bssid.equals(config.BSSID);
                }
                if (equalSSID && equalBSSID) {
                    return config.networkId;
                }
            }
        }
        return -1;
    }

    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    /**
     * Short-circuit: setWifiEnabled(true) is called only when Wi-Fi is off, and its result becomes
     * the answer.
     */
    public boolean ensureWifiEnabled() {
        return wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(true);
    }


    // ---------------- 监听部分 ----------------
    public final void dispatchScanResults(List<ScanResult> resultList) {
        // Iterates a copy so listeners may add or remove themselves during onScanResults without a
        // ConcurrentModificationException, and null entries are skipped. resultList may itself be
        // null or empty when processScanResult passes it on.
        List<ScanListener> listeners = new ArrayList<>(scanListeners);
        for (ScanListener scanListener : listeners) {
            if (scanListener == null) {
                continue;
            }
            scanListener.onScanResults(resultList);
        }
    }

    /**
     * 通知连接监听当前的 Wi-Fi 连接信息
     */
    public final void notifyConnected() {

        // Reads the current WifiInfo at call time rather than any info carried by the broadcast or
        // the connect callback.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        TraceUtils.b(TAG, "notifyWifiConnectedInfo info=" + wifiInfo);
        dispatchConnected(wifiInfo);
    }

    /**
     * Copies connectionListeners before iterating, as dispatchScanResults does, and skips null
     * entries.
     */
    public final void dispatchConnected(WifiInfo info) {
        List<WifiInfoListener> listeners = new ArrayList<>(connectionListeners);
        for (WifiInfoListener wifiInfoListener : listeners) {
            if (wifiInfoListener == null) {
                continue;
            }
            wifiInfoListener.onWifiInfo(info);
        }
    }

    /**
     * A null activity is ignored; otherwise the system Wi-Fi settings screen is opened.
     */
    public void openWifiSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }

    public final void processScanResult() {
        try {
            List<ScanResult> resultList = wifiManager.getScanResults();
            // Only a non-empty result unregisters the receiver, so after an empty or null list it
            // stays registered for a later broadcast; listeners are told in both cases.
            if (resultList != null && resultList.size() > 0) {
                unregisterWifiReceiver();
                TraceUtils.b(TAG, "processScanResult... processScanResult, resultList = " + resultList);
                dispatchScanResults(resultList);
            } else {
                dispatchScanResults(resultList);
            }
        } catch (Exception e) {
            // On any exception, listeners still receive an empty list, so they are not left
            // waiting.
            TraceUtils.b(TAG, "processScanResult... fail with exception:" + Log.getStackTraceString(e));
            dispatchScanResults(Collections.<ScanResult>emptyList());
        }
    }

    public final void registerWifiReceiver() {
        Context context = ContextInfo.getInstance().getApplicationContext();
        // Registers only when not already registered and an application context exists; if the
        // context is null, nothing happens and the flag stays false.
        if (!receiverRegistered && context != null) {
            TraceUtils.b(TAG, "registerWifiReceiver... is not Registered , register receiver!!");


            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            context.registerReceiver(wifiStateReceiver, intentFilter);
            receiverRegistered = true;

        }
    }
}
