/*
 * Picks the window type for a floating window by API level and ROM. It also reports overlay
 * permission, applying the same version-and-ROM test first.
 */
package com.alibaba.android.dingtalkbase.floatwindow;

import android.Manifest;
import android.os.Build;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.utils.DDRomUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.PermissionCompat;
import unnamed.ServiceLocator3;

public class FloatWindowUtil {

    public static int getWindowType() {
        int result;
        // Below API 25 on ROMs that are neither Xiaomi nor Meizu, a toast window is used.
        // Otherwise API 24 on Xiaomi, or API 25 anywhere, gives TYPE_SYSTEM_ALERT, and API 28
        // gives TYPE_APPLICATION_OVERLAY.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 && !DDRomUtils.hasXiaomiRomVersion() && !DDRomUtils.isMeizu()) {
            result = WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            result = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            result = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return result;
    }

    /**
     * Source-only marker with no members; it is dropped from compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FloatWindowHint {

    }

    public static boolean hasOverlayPermission() {
        // Under the condition that selects TYPE_TOAST, the answer is false with no permission
        // check. Otherwise it comes from a PermissionCompat check of SYSTEM_ALERT_WINDOW against
        // the application.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 && !DDRomUtils.hasXiaomiRomVersion() && !DDRomUtils.isMeizu()) {
            return false;
        }
        return !PermissionCompat.hasSelfPermissions(ServiceLocator3.getInstance().getApplication(),
                Manifest.permission.SYSTEM_ALERT_WINDOW);
    }
}
