/*
 * Checks whether BLE scanning can run: hardware support, adapter power, the secure location-mode
 * setting and runtime permissions. checkPermission returns 0 when the needed permissions are held,
 * and otherwise a PERMISSION_ constant naming what to request. The stricter Android 12 set of
 * permissions applies only when the SwitchConfigUtils switch is on.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Keep;

import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;

import unnamed.ColorStateListLoader;

@Keep
public class PreConditionChecker {
    public static final String TAG = "Bluetooth#PreConditionChecker";

    public static final int PERMISSION_ACCESS_COARSE_LOCATION = 0x2;
    public static final int PERMISSION_ACCESS_FINE_LOCATION = 0x3;
    public static final int PERMISSION_BLUETOOTH = 0x4;

    public static boolean isSupported(Context context) {
        boolean isSupported = false;
        // A null context or a null PackageManager reports the feature as unsupported instead of
        // throwing.
        if (context != null && context.getPackageManager() != null) {
            isSupported = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        }
        return isSupported;
    }

    public static boolean isBluetoothEnabled() {
        // getDefaultAdapter() returns null on a device without a Bluetooth adapter, which counts as
        // not enabled.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON;
    }

    /**
     * 检测 gps是否打开
     */
    public static boolean isGPSEnabled(Context cx) {
        // A missing LOCATION_MODE setting reads as LOCATION_MODE_OFF, so it counts as disabled.
        return Settings.Secure.getInt(cx.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
    }

    public static int checkPermission(Context cx) {

        // On Android 12 and above with the switch on, all three Bluetooth runtime permissions plus
        // fine location are required; missing any of them returns PERMISSION_ACCESS_FINE_LOCATION,
        // not a Bluetooth code.
        if (enableBluetoothPermissionCheck(cx) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean hasPermissionBluetooth = checkSelfPermission(cx, "android.permission.BLUETOOTH_SCAN") && checkSelfPermission(cx, "android.permission.BLUETOOTH_CONNECT") && checkSelfPermission(cx, "android.permission.BLUETOOTH_ADVERTISE");
            boolean useLocationForScanPermission = checkSelfPermission(cx, "android.permission.ACCESS_FINE_LOCATION");
            if (hasPermissionBluetooth && useLocationForScanPermission) {
                return 0;
            } else {
                return PERMISSION_ACCESS_FINE_LOCATION;
            }
        }

        // Reached below Android 12 or with the switch off; for example, API 31 with the switch off
        // needs only fine location here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10及以上需要精确定位权限
            if (!checkSelfPermission(cx, "android.permission.ACCESS_FINE_LOCATION")) {
                return PERMISSION_ACCESS_FINE_LOCATION;
            }
        } else {
            // Before Android 10 either location permission is enough; for example, coarse granted
            // and fine denied returns 0.
            if (!(checkSelfPermission(cx, "android.permission.ACCESS_COARSE_LOCATION") || checkSelfPermission(cx, "android.permission.ACCESS_FINE_LOCATION"))) {
                return PERMISSION_ACCESS_COARSE_LOCATION;
            }
        }

        return 0;
    }

    public static boolean checkSelfPermission(Context cx, String permission) {
        // Compares the result against PERMISSION_GRANTED, so any result other than granted gives
        // false.
        return ColorStateListLoader.checkSelfPermission(cx, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean enableBluetoothPermissionCheck(Context cx) {
        return SwitchConfigUtils.isBluetoothPermissionCheckEnabled();
    }
}
