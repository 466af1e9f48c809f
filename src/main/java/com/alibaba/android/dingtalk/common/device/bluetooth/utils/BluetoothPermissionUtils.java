/*
 * Works out which runtime Bluetooth permissions are needed and whether they are granted.
 * requiresAndroid12Permissions is true only when checking is switched on and the app targets API
 * 31 or higher. In that case hasRequiredPermissions, on a device running 31 or higher, needs every
 * entry of blePermissions granted; in every other case it returns true. getRequiredPermissions
 * picks a list by the device's OS level alone.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import unnamed.ColorStateListLoader;

public class BluetoothPermissionUtils {

    public static final String TAG = "Bluetooth#BluetoothPermissionUtils";

    /**
     * If {@code true} this will check permissions, if {@code false} this does nothing.
     *
     * Permission checks only applies when targetSdkVersion >= API_31 (Build.VERSION_CODES.S)
     */
    public static boolean permissionCheckEnabled = true;

    public static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Location entries are included as well, so all five must be granted for
     * hasRequiredPermissions to pass.
     */
    public static final String[] blePermissions = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * False when checking is off, the context is null or there is no ApplicationInfo, so each of
     * these skips the permission check.
     */
    public static boolean requiresAndroid12Permissions(Context context) {

        if (!permissionCheckEnabled) {
            return false;
        }
        if (context == null) {
            return false;
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo == null) {
            return false;
        }
        return appInfo.targetSdkVersion >= Build.VERSION_CODES.S;
    }

    /**
     * Returns the static arrays themselves, so a caller writing into the result alters the shared
     * lists.
     */
    public static final String[] getRequiredPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? blePermissions : locationPermissions;
    }


    public static boolean hasRequiredPermissions(Context context) {

        if (!requiresAndroid12Permissions(context)) {
            return true;
        }
        // Target level and device level are checked separately: an app targeting 31 running on an
        // older device passes without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }

        // Stops at the first permission not granted, and any exception during the check also
        // counts as not granted.
        try {
            for (String permission : blePermissions) {
                if (ColorStateListLoader.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

}
