/*
 * Returns true only on SDK level 33 or above when permission is not yet granted, the module is
 * registered and enabled, and neither pre-prompt nor preflight has run.
 */
package com.obtaren.qwnote.saas;

public final class DingerNotificationPermissionCoordinatorKt {
    public static final boolean shouldRequestDingerNotificationPermission(int sdkInt, boolean isGranted, boolean isDingerModuleRegistered, boolean isModuleEnabled, boolean isPrePrompted, boolean isPreflightCompleted) {
        if (sdkInt >= 33 && !isGranted && isDingerModuleRegistered && isModuleEnabled && !isPrePrompted && !isPreflightCompleted) {
            return true;
        }
        return false;
    }
}
