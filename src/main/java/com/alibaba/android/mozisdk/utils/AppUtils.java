/*
 * Starts an Android service through a permission-gated path, then reports the outcome through
 * ResultCallback6, with onFail carrying an ApiError of code 0 or onSuccess(null). A null context
 * or intent fails at once. On API 34 and above, for both the device and the target, missing
 * caller-supplied permissions also fail. On API 33 and above, missing notification permission is
 * requested through the foreground activity when there is one. startServiceInternal uses
 * startForegroundService when the LifecycleMonitor reports background on API 26+, and startService
 * otherwise. The file also reads the app's version code and target SDK, returning 0 when they are
 * unavailable.
 */
package com.alibaba.android.mozisdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.android.dingtalk.permission.compat.avoid.PermissionCallbackAdapter;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.CommonUtils;

import unnamed.ApiError;
import unnamed.PermissionCompat;
import unnamed.ResultCallback6;

public class AppUtils {

    public static final String TAG = "AppUtils";

    /**
     * This is the runtime permission checked and requested on API 33 and above.
     */
    public static final String[] NOTIFICATION_PERMISSIONS = {
            "android.permission.POST_NOTIFICATIONS"
    };


    /**
     * 自带异常捕获功能
     */
    public static void startServiceInForeground(Context context, Intent intent, LifecycleMonitor monitor, ResultCallback6<Void> callback) {
        // Skips every permission check; start failures are still caught and reported inside
        // startServiceInternal.
        startServiceInternal(context, intent, monitor, callback);
    }

    /**
     * 获取App VersionCode 当前版本
     */
    public static int getVersionCode() {
        // Both a missing context and a failed package lookup give 0.
        Context context = Doraemon.getContext();
        if (context == null) {
            return 0;
        }

        PackageManager pkManager = context.getPackageManager();
        String packagename = context.getPackageName();
        try {
            PackageInfo pinfo = pkManager.getPackageInfo(packagename, 0);
            return pinfo.versionCode;

        } catch (Exception e) {
            return 0;
        }
    }

    public static int getTargetSdkVersion(Context context) {
        if (context == null) {
            return 0;
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        // A null ApplicationInfo gives 0.
        return appInfo == null ? 0 : appInfo.targetSdkVersion;
    }

    public static boolean isApi34OrAbove() {
        // Both the device level and the app's target SDK must be at least 34.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                CommonUtils.getTargetSdkVersion(Doraemon.getContext()) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }


    public static void startForegroundServiceDefault(final Context context,
                                               final Intent intent,
                                               ResultCallback6<Void> callback) {
        startForegroundServiceWithPermissions(context, intent, new String[] {}, callback);
    }

    public static void startForegroundServiceWithPermissions(final Context context,
                                               final Intent intent,
                                                             final String[] permissions,
                                               ResultCallback6<Void> callback) {
        // Fails with code 0 and does not look at permissions.
        if (context == null || intent == null) {
            DDLog.info(TAG, "startForegroundService: context or intent is null");
            if (callback != null) {
                callback.onFail(ApiError.of(0, "context or intent is null"));
            }

            return;
        }



        // Without a monitor there is no activity to request from, and startServiceInternal falls
        // back to startService.
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        Activity currentActivity = null;
        if (monitor != null) {
            currentActivity = monitor.getForegroundTopActivityCompat();
        }


        // Fails without starting the service when PermissionCompat reports the given permissions
        // are not held.
        if (isApi34OrAbove() && !PermissionCompat.hasSelfPermissions(context, permissions)) {
            DDLog.infoMulti(TAG, "startForegroundService failed, no permission : ", permissions);
            if (callback != null) {
                callback.onFail(ApiError.of(0, "no permission"));
            }

            return;
        }


        // The request is made only when a foreground activity exists; otherwise the service starts
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                CommonUtils.getTargetSdkVersion(Doraemon.getContext()) >= Build.VERSION_CODES.TIRAMISU &&
                !PermissionCompat.hasSelfPermissions(context, NOTIFICATION_PERMISSIONS) &&
                currentActivity != null) {
            // Each of the three adapter callbacks below starts the service, so the request does
            // not block the start whatever it reports.
            PermissionCompat.requestPermissions(currentActivity, 1991, NOTIFICATION_PERMISSIONS,
                    new PermissionCallbackAdapter() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            DDLog.info(TAG, "startForegroundService: checkRequestPermissions onDenied");
                            startServiceInternal(context, intent, monitor, callback);
                        }

                        @Override
                        public void onStop() {
                            DDLog.info(TAG, "startForegroundService: checkRequestPermissions grant");
                            startServiceInternal(context, intent, monitor, callback);
                        }

                        @Override
                        public void onPause() {
                            super.onPause();
                            DDLog.info(TAG, "startForegroundService: checkRequestPermissions onNeverAsk");
                            startServiceInternal(context, intent, monitor, callback);
                        }
                    });
            // Returning here leaves the start to the adapter callbacks.
            return;
        }

        startServiceInternal(context, intent, monitor, callback);
    }

    public static void startServiceInternal(final Context context,
                                             final Intent intent,
                                             LifecycleMonitor monitor,
                                             ResultCallback6<Void> callback) {
        boolean startForeground = false;
        // startForegroundService requires API 26 (O). Background is judged only by the monitor, so
        // a null monitor takes the startService branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && monitor != null && monitor.isBackground()) {
            // 在后台运行时使用 startForegroundService()
            try {
                context.startForegroundService(intent);
                // The flag is used only in the success log.
                startForeground = true;
            } catch (Exception e) {
                DDLog.infoMulti(TAG, "startForegroundServiceInner e: ", e.getMessage());
                if (callback != null) {
                    callback.onFail(ApiError.of(0, e.getMessage()));
                }

                RuntimeCheck.checkCondition(false, "AppUtils startForegroundService failed");
                return;
            }
        } else {
            try {
                context.startService(intent);
            } catch (Exception e) {
                DDLog.infoMulti(TAG, "startForegroundServiceInner startService e: ", e.getMessage());
                if (callback != null) {
                    callback.onFail(ApiError.of(0, e.getMessage()));
                }

                RuntimeCheck.checkCondition(false, "AppUtils startService failed");
                return;
            }
        }

        DDLog.infoMulti(TAG, "startForegroundServiceInner success; startForeground = ", startForeground);
        if (callback != null) {
            // The callback is typed Void, so success carries null.
            callback.onSuccess(null);
        }

    }

}
