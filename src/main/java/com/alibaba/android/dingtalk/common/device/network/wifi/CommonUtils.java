/*
 * Checks the location prerequisites for Wi-Fi work: the coarse location permission, the system
 * location mode setting, and an app-op checked by reflection on the appops service. The two
 * location-mode readers differ only in failure handling: one reports the switch as open on error,
 * the other as closed.
 */
package com.alibaba.android.dingtalk.common.device.network.wifi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.provider.Settings;
import android.util.Log;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.lang.reflect.Method;

import unnamed.ContextInfo;
import androidx.core.content.ContextCompat;

public class CommonUtils {
    public static boolean hasCoarseLocationPermission(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isGpsSwitchOpen() {
        Context applicationContext = ContextInfo.getInstance().getApplicationContext();
        int locationMode;
        try {
            // Uses a default of 0, so a missing setting counts as off, while any thrown error is
            // traced and reported as open.
            locationMode = Settings.Secure.getInt(applicationContext.getContentResolver(), "location_mode", 0);
        } catch (Throwable e) {
            TraceUtils.trace2("WifiService", "isGpsSwitchOPen, error,msg=" + e);
            return true;
        }
        return locationMode != 0;
    }

    public static boolean isLocationOpAllowed(Context context) {
        return checkAppOp(context, 0);
    }

    public static boolean isGpsSwitchOpenQuietly() {
        boolean open = false;
        try {
            // The getInt overload without a default throws when location_mode is absent, and the
            // catch turns that, like any other error, into false.
            if (Settings.Secure.getInt(ContextInfo.getInstance().getApplicationContext().getContentResolver(), "location_mode") != 0) {
                open = true;
            }
            return open;
        } catch (Throwable e) {
            TraceUtils.trace2("WifiService", "isGpsSwitchOPen, error,msg=" + Log.getStackTraceString(e));
            return false;
        }
    }

    public static boolean checkAppOp(Context context, int op) {
        try {
            // Any failure is caught and reported as not allowed, including a null context, a
            // missing checkOp method or a non-Integer result.
            Object systemService = context.getSystemService("appops");
            if (systemService == null) {
                return false;
            }
            // AppOpsManager.checkOp(int, int, String) looked up by reflection; 0 means allowed
            Method method = systemService.getClass().getMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            if (method == null) {
                return false;
            }
            // Passes the uid of the current Binder caller, which is this process's own uid outside
            // an incoming IPC call, together with this app's package name.
            return ((Integer) method.invoke(systemService, new Object[]{Integer.valueOf(op), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()})).intValue() == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
