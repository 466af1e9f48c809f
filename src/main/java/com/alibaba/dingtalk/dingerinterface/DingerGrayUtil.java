/*
 * Reads Dinger feature switches as booleans from the remote config service under the SWORK module;
 * each is* method fixes its own key, fallback and exposure flag, then routes through
 * getConfigBoolean.
 */
package com.alibaba.dingtalk.dingerinterface;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;

/**
 * 灰度开关类，用于获取灰度开关
 */
public class DingerGrayUtil {
    public static final String TAG = "DingerGrayUtil";

    /**
     * Dinger - a1首次连接bug是否修复
     */
    public static final String A1_FIX_FIRST_BIND_CONNECT_KEY = "enable_a1_fix_first_bind_connect_android";

    /**
     * Dinger - 是否启用智能设备Dinger
     */
    public static final String SMART_DEVICE_DINGER_KEY = "enable_smart_device_dinger_android";

    //封装获取boolean配置的方法，key为空时返回false
    public static boolean getConfigBoolean(String key, boolean defaultValue, boolean isExposure) {
        // Null or empty keys short-circuit to false and ignore defaultValue, so
        // getConfigBoolean("", true, true) returns false.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(Module.SWORK.getValue(), key, defaultValue, isExposure);
    }

    //Dinger - a1首次连接bug是否修复
    public static boolean isA1FixFirstBindConnectEnabled() {
        // Falls back to true with exposure on, so this switch reads as enabled unless the config
        // sets it otherwise.
        return getConfigBoolean(A1_FIX_FIRST_BIND_CONNECT_KEY, true, true);
    }

    //Dinger - a1顶层浮窗bug修复
    public static boolean isA1TopHeaderPluginBugFixEnabled() {
        // The key is written inline rather than as a constant; the fallback is false with no
        // exposure, so it reads off unless configured.
        return getConfigBoolean("fix_A1_top_header_plugin_bug_0915", false, false);
    }

    //Dinger - a1顶层浮窗state相关bug修复
    public static boolean isA1TopHeaderPluginStateFixEnabled() {
        return getConfigBoolean("fix_A1_top_header_plugin_state", true, true);
    }

    //Dinger - 是否启用智能设备Dinger
    public static boolean isSmartDeviceDingerEnabled() {
        return getConfigBoolean(SMART_DEVICE_DINGER_KEY, false, true);
    }
}
