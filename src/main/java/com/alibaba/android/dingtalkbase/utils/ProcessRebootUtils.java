package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.android.dingtalkbase.service.DDProcessRebootService;
import com.alibaba.doraemon.utils.AppUtil;
import com.alibaba.doraemon.utils.CommonUtils;

/**
 * Helpers of the process reboot: the app's own permission that guards the reboot and exit
 * broadcasts, the exit broadcast, the background reboot through {@link DDProcessRebootService},
 * and its trace lines.
 */
public class ProcessRebootUtils {

    public static final String LOG_TAG = "DDProcessReboot";
    public static final String ACTION_REBOOT = "com.alibaba.android.rimet.reboot.PROCESS_REBOOT";
    public static final String ACTION_EXIT = "com.alibaba.android.rimet.reboot.PROCESS_EXIT";

    /** The signature permission a sender of the reboot broadcasts must hold. */
    public static String getRebootPermission(Context context) {
        return context.getPackageName() + ".permission.PROCESS_REBOOT";
    }

    /** The same permission, required of the receivers of the broadcasts sent. */
    public static String getReceiverPermission(Context context) {
        return getRebootPermission(context);
    }

    /** Asks the app's processes to exit; force skips the reboot interceptors. */
    public static void sendProcessExitBroadcast(Context context, boolean force) {
        Intent intent = new Intent(ACTION_EXIT);
        if (CommonUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            intent.setPackage(context.getPackageName());
        }
        intent.putExtra("reboot-force", force);
        intent.putExtra("app-uid", CommonUtils.getApplicationUid(context));
        context.sendBroadcast(intent, getReceiverPermission(context));
    }

    /**
     * Reboots through the reboot service as a background reboot; with checkStatus, only while
     * the app is in the background.
     */
    public static void rebootWhenBackground(Context context, boolean checkStatus) {
        if (context == null || (checkStatus && !AppUtil.isAppBackgroundCompat())) {
            log("skip background reboot, app is in foreground", false);
            return;
        }
        Intent intent = new Intent(context, DDProcessRebootService.class);
        intent.setAction(ACTION_REBOOT);
        intent.putExtra("reboot-bg", true);
        intent.putExtra("app-uid", CommonUtils.getApplicationUid(context));
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            logException("background reboot service not started", e, true);
        }
    }

    /** Traces a reboot step under the reboot tag; upload is taken in the callers' form and not used. */
    public static void log(String message, boolean upload) {
        TraceUtils.trace(LOG_TAG, LOG_TAG, message);
    }

    public static void logError(String message, Throwable throwable, boolean upload) {
        log(message + (throwable != null ? throwable.toString() : ""), upload);
    }

    public static void logException(String message, Throwable throwable, boolean upload) {
        logError(message, throwable, upload);
    }
}
