/*
 * Counts how often each permission in a fixed set of sensitive permissions has been requested, and
 * reports when a request passes a configured limit. Counts persist through the permission
 * interface's long store under a per-permission key, while the switch and the limit come from the
 * "general" config group. shouldLimitRequest checks the switch first, so counts only grow while
 * limiting is enabled. exceedsRequestLimit then bumps every limited permission it is given and
 * compares each new count with getLimitSize.
 */
package com.alibaba.android.dingtalk.permission.compat.control;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.DingtalkManager;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringConcatUtils;

public class LimitRequestControl {
    public static final String CONFIG_ENABLE_KEY = "permission_req_enable_android";
    public static final String CONFIG_GROUP = "general";
    public static final String CONFIG_LIMIT_SIZE_KEY = "permission_req_limit_size_android";
    public static final String REQUEST_COUNT_PREFIX = "request_count_of";
    /**
     * Null until the first getLimitSize call; after that the value, including the fallback of 1,
     * is kept for the life of the process, so later config changes are not seen.
     */
    public static Integer cachedLimitSize;
    public static List<String> limitedPermissions;

    static {
        ArrayList arrayList = new ArrayList();
        limitedPermissions = arrayList;
        arrayList.add("android.permission.ACCESS_FINE_LOCATION");
        limitedPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
        limitedPermissions.add("android.permission.CAMERA");
        limitedPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        limitedPermissions.add("android.permission.READ_EXTERNAL_STORAGE");
        limitedPermissions.add("android.permission.WRITE_CONTACTS");
        limitedPermissions.add("android.permission.READ_CONTACTS");
        limitedPermissions.add("android.permission.READ_PHONE_STATE");
        limitedPermissions.add("android.permission.RECORD_AUDIO");
        limitedPermissions.add("android.permission.CALL_PHONE");
        limitedPermissions.add("android.permission.WRITE_CALENDAR");
        limitedPermissions.add("android.permission.READ_CALENDAR");
    }

    /**
     * Reads the stored count (0 if absent), stores count + 1 and returns it, so the first request
     * of a permission returns 1.
     */
    public static long incrementRequestCount(String permission) {
        long requestCount = DingtalkManager.getInstance().getPermissionInterface().getLongForKey(getRequestCountKey(permission), 0L) + 1;
        DingtalkManager.getInstance().getPermissionInterface().putLong(getRequestCountKey(permission), requestCount);
        return requestCount;
    }

    public static String getRequestCountKey(String permission) {
        return StringConcatUtils.concat(REQUEST_COUNT_PREFIX, permission);
    }

    public static int getLimitSize() {
        Integer cachedLimit = cachedLimitSize;
        if (cachedLimit != null) {
            return cachedLimit.intValue();
        }
        int result = 1;
        try {
            String rst = DingtalkManager.getInstance().getPermissionInterface().getStringForKeys("general", "permission_req_limit_size_android", "1");
            // If the config value is not a number, parseInt throws before result is reassigned, so
            // the catch caches and returns the default of 1.
            result = Integer.parseInt(rst);
            cachedLimitSize = Integer.valueOf(result);
        } catch (Exception e) {
            e.printStackTrace();
            cachedLimitSize = Integer.valueOf(result);
        }
        return result;
    }

    public static boolean isLimitEnabled() {
        return DingtalkManager.getInstance().getPermissionInterface().hasFlag("general", "permission_req_enable_android", false);
    }

    /**
     * With a limit of 1, the first request of CAMERA stores 1 and passes; the second stores 2,
     * which is greater than 1, so it is logged and true is returned. Permissions outside
     * limitedPermissions are neither counted nor checked, and a null or empty array returns false.
     */
    public static boolean exceedsRequestLimit(String[] permissions) {
        if (permissions != null && permissions.length > 0) {
            boolean exceeded = false;
            // Every limited permission is counted, even after one has passed the limit
            for (String permission : permissions) {
                if (isLimitedPermission(permission)) {
                    long count = incrementRequestCount(permission);
                    if (count > getLimitSize()) {
                        TraceUtils.logPermission(permission + "requested:" + count + "show deny");
                        exceeded = true;
                    }
                }
            }
            return exceeded;
        }
        return false;
    }

    public static boolean isLimitedPermission(String permission) {
        return limitedPermissions.contains(permission);
    }

    /**
     * Checking the switch first keeps exceedsRequestLimit, which increments stored counts, from
     * running while limiting is off.
     */
    public static boolean shouldLimitRequest(String[] permissions) {
        if (!isLimitEnabled()) {
            return false;
        }
        return exceedsRequestLimit(permissions);
    }
}
