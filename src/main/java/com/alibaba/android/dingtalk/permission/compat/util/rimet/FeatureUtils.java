/*
 * Reads boolean switches through the StorageHelper registered on DingtalkManager. There are three
 * lookup styles: a key in the "general" group, a preference, and a flag. Each lookup returns the
 * caller's default when no helper is registered or the call throws, and logs failures through
 * TraceUtils. The permission-reason flag is read once and then cached in a static field.
 */
package com.alibaba.android.dingtalk.permission.compat.util.rimet;

import unnamed.StorageHelper;

public class FeatureUtils {
    /**
     * Group name, matching the literal "general" passed by isGeneralFeatureOpen.
     */
    public static final String generalGroup = "general";
    /**
     * 是否打开权限校验
     */
    public static final String permissionCheckEnabled = "permission_check_enabled";
    /**
     * 是否开启必要的权限检验
     */
    public static final String necessaryPermissionCheckEnabled = "necessary_permission_check_enabled";
    /**
     * 是否打开流控
     */
    public static final String permissionFlowControlEnabled = "permission_flow_control_enabled";
    /**
     * 是否需要hook toast
     */
    public static final String hookToastEnabled = "f_hook_toast_enabled";


    public static final String permissionReasonEnableV2 = "permission_reason_enable_v2_android";

    public static final String permissionReadPhoneStateOptV2 = "permission_read_phone_state_opt_v2_android";

    /**
     * Three states: null means not yet read; otherwise it holds the first value read.
     */
    public static Boolean cachedReasonEnabled = null; // 是否打开授权理由

    /**
     * Looks the key up inside the "general" group.
     */
    public static boolean isGeneralFeatureOpen(String key, boolean defaultValue) {
        try {
            StorageHelper storageHelper = DingtalkManager.getInstance().getPermissionInterface();
            if (storageHelper != null) {
                return storageHelper.getBooleanForKey("general", key, defaultValue);
            }
        } catch (Throwable th) {
            // The failure is only logged; control falls through and returns defaultValue.
            TraceUtils.logPermission("isFeatureOpen failed, error=" + th.getMessage());
        }

        return defaultValue;
    }

    /**
     * Defaults to true, so a missing helper or a failed lookup counts as enabled.
     */
    public static boolean isFeatureEnabled(String key) {
        return isFeatureEnabledOrDefault(key, true);
    }

    public static boolean isFeatureEnabledOrDefault(String key, boolean defaultValue) {
        try {
            StorageHelper storageHelper = DingtalkManager.getInstance().getPermissionInterface();
            if (storageHelper != null) {
                return storageHelper.getBooleanPreference(key, defaultValue);
            }
        } catch (Throwable th) {
            TraceUtils.logPermission("isFeatureOpen failed, error=" + th.getMessage());
        }
        return defaultValue;
    }


    /**
     * Same fallback rules as the other lookups, but it goes through getBooleanFlag.
     */
    public static boolean isFeatureFlagOpen(String key, boolean defaultValue) {
        try {
            StorageHelper storageHelper = DingtalkManager.getInstance().getPermissionInterface();
            if (storageHelper != null) {
                return storageHelper.getBooleanFlag(key, defaultValue);
            }
        } catch (Throwable th) {
            TraceUtils.logPermission("isFeatureOpen failed, error=" + th.getMessage());
        }
        return defaultValue;
    }

    public static boolean isPermissionReasonEnabled() {
        // After the first read, later calls ignore any change to the flag unless
        // cachedReasonEnabled is set back to null.
        if (cachedReasonEnabled != null) {
            return cachedReasonEnabled;
        }

        // Uses the same key as permissionReasonEnableV2, with a default of true. If no helper is
        // registered yet, true is what gets cached.
        cachedReasonEnabled = isFeatureFlagOpen("permission_reason_enable_v2_android", true);
        return cachedReasonEnabled;
    }
}
