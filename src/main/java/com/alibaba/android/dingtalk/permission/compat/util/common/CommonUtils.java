/*
 * Static helpers for the permission code: string-array comparisons, a process-wide cached lookup
 * of the app's target SDK, an activity liveness check and a main-thread check. None of the methods
 * depend on each other; the only shared state is the cached SDK value.
 */
package com.alibaba.android.dingtalk.permission.compat.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import java.util.Arrays;

import android.annotation.Nullable;

public class CommonUtils {
    /**
     * Cached target SDK version, where -1 means not yet read. It is volatile so a value written by
     * one thread is seen by the others. If a lookup fails, the field stays -1 and the next call
     * tries again.
     */
    public static volatile int s_target_sdk_version = -1;

    /**
     * Set containment rather than count matching: source {A} with target {A, A} gives true, and an
     * empty target gives true. A null in either argument gives false.
     */
    public static boolean isContainAllItems(String[] source, String[] target) {
        if (source == null || target == null) {
            return false;
        }
        return Arrays.asList(source).containsAll(Arrays.asList(target));
    }

    /**
     * 两个列表是否具有相同的元素，不考虑顺序
     */
    public static boolean sameItemsIgnoreOrder(String[] arr1, String[] arr2) {
        if (arr1 == null || arr2 == null) {
            return false;
        }
        if (arr2.length != arr1.length) {
            return false;
        }
        // The copies keep the caller's arrays in their own order, because sorting works in place.
        // Sorting both and comparing matches them as multisets: {A, B, B} against {B, A, B} is
        // true, while {A, A, B} against {A, B, B} is false. A null element makes the String sort
        // throw NullPointerException.
        String[] cloneArr1 = new String[arr1.length];
        String[] cloneArr2 = new String[arr2.length];
        System.arraycopy(arr1, 0, cloneArr1, 0, arr1.length);
        System.arraycopy(arr2, 0, cloneArr2, 0, arr2.length);

        Arrays.sort(cloneArr1);
        Arrays.sort(cloneArr2);
        return Arrays.equals(cloneArr1, cloneArr2);
    }

    /**
     * Returns the cached value once it is set. Otherwise it reads targetSdkVersion from the
     * package manager. A null context, a null at any step, or any Throwable leaves the result at
     * -1, so callers must handle -1.
     */
    public static int getTargetSdkVersion(Context context) {
        if (s_target_sdk_version != -1) {
            return s_target_sdk_version;
        }

        try {
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    PackageInfo packageInfo =
                            pm.getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        if (applicationInfo != null) {
                            s_target_sdk_version = applicationInfo.targetSdkVersion;
                        }
                    }
                }
            }
        } catch (Throwable exception) {
        }
        return s_target_sdk_version;
    }

    public static boolean isActivityAlive(@Nullable Activity activity) {
        // An activity counts as alive only if it is non-null, not destroyed and not finishing.
        return !(activity == null || activity.isDestroyed() || activity.isFinishing());
    }

    /**
     * 是否处于主线程
     */
    public static boolean isOnMainThread() {
        // A thread with no Looper gets null from myLooper(), so it is reported as not on the main
        // thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Called before each runtime permission check; nothing needs preparing on this build (GUESS:
     * the hook's work is not known from its one caller).
     */
    public static void beforePermissionCheck() {
    }

    /**
     * Returns false for both null and zero-length arrays.
     */
    public static boolean isNonEmpty(String[] input) {
        return input != null && input.length > 0;
    }

    public static boolean isXiaomiDevice() {
        // The comparison result is ignored; this always reports false.
        "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        return false;
    }
}
