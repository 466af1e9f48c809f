package com.alibaba.android.dingtalk.permission.compat.util.rimet;

public class TraceUtils {
    /**
     * Every message goes to the "permission" category with no action.
     */
    public static void logPermission(String message) {
        traceEvent("permission", null, message);
    }

    public static void traceEvent(String category, String action, String label) {
        // The permission interface is looked up, but nothing is forwarded to it.
        DingtalkManager.getInstance().getPermissionInterface();
    }
}
