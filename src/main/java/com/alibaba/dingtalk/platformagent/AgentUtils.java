/*
 * Device checks for Honor phones, matched by exact, case-sensitive manufacturer string, and for
 * Honor phones running API level S (Android 12) or later.
 */
package com.alibaba.dingtalk.platformagent;

import android.os.Build;

public class AgentUtils {
    // 是否荣耀手机
    public static boolean isHonorDevice() {
        return Build.MANUFACTURER.equals("HONOR");
    }

    public static boolean isHonorAndroidS() {
        return isHonorDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
