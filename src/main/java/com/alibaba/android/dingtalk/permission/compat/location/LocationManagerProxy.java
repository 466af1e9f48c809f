/*
 * Wraps LocationManager.getLastKnownLocation so that each call is logged and reported under the
 * calling module. A null manager or any failure yields null instead of an exception.
 */
package com.alibaba.android.dingtalk.permission.compat.location;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import unnamed.PermissionCompat;

public class LocationManagerProxy {

    public static final String MODULE_LOCATION = "location";

    @SuppressLint("MissingPermission")
    public static Location getLastKnownLocation(LocationManager manager, String provider,
                                                String module) {
        TraceUtils.logPermission("module=" + module + " call getLastKnownLocation");
        if (manager == null) {
            return null;
        }
        try {
            // The event is reported before the lookup, so it is counted even when the lookup
            // throws, for example with a SecurityException when location permission is missing.
            PermissionCompat.reportEvent(module, MODULE_LOCATION);
            return manager.getLastKnownLocation(provider);
        } catch (Throwable e) {
            TraceUtils.logPermission("module=" + module + " call getLastKnownLocation error="
                    + e.getMessage());
            return null;
        }
    }
}
