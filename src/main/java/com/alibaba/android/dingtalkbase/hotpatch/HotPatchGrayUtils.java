/*
 * Reads hot-patch sampling and switch settings through a pluggable HotPatchConfigSwitch held in a
 * static field. Every lookup falls back to the caller's default when no switch is set or when the
 * switch throws. The two sample getters also fall back when the stored string is not an integer.
 * setConfigSwitch installs the switch and then calls warmUpConfig, which queries each of the three
 * keys once.
 */
package com.alibaba.android.dingtalkbase.hotpatch;

import android.util.Log;

import com.alibaba.android.dingtalk.config.base.constant.Module;

public class HotPatchGrayUtils {
    public static final String fetchStatSampleValueKey = "hot_patch_fetch_statistics_sample_value_android";
    public static final String fetchStatSwitchKey = "key_enable_hot_patch_fetch_statistics_v2_android";
    public static HotPatchConfigSwitch configSwitch = null;
    public static final String statSampleValueKey = "hot_patch_statistics_sample_value_android";

    public static String getStringValue(String module, String configKey, String defaultValue) {
        // The field is read once into a local, so a concurrent change of the field cannot alter
        // which switch the null check and the call see.
        HotPatchConfigSwitch currentSwitch = configSwitch;
        if (currentSwitch == null) {
            return defaultValue;
        }
        try {
            return currentSwitch.getStringSwitch(module, configKey, defaultValue);
        } catch (Throwable e) {
            HotPatchTraceUtil.trace(e.getLocalizedMessage(), Log.getStackTraceString(e));
            return defaultValue;
        }
    }

    public static boolean getBooleanValue(String module, String configKey, boolean defaultValue) {
        HotPatchConfigSwitch currentSwitch = configSwitch;
        if (currentSwitch == null) {
            return defaultValue;
        }
        try {
            return currentSwitch.getBooleanSwitch(module, configKey, defaultValue);
        } catch (Throwable e) {
            HotPatchTraceUtil.trace(e.getLocalizedMessage(), Log.getStackTraceString(e));
            return defaultValue;
        }
    }

    public static int getFetchStatSampleValue() {
        String strValue = getStringValue(Module.GENERAL.getValue(), fetchStatSampleValueKey, "10000");
        try {
            return Integer.parseInt(strValue);
        } catch (Exception e) {
            return 10000;
        }
    }

    public static int getStatSampleValue() {
        String strValue = getStringValue(Module.GENERAL.getValue(), statSampleValueKey, "10");
        try {
            return Integer.parseInt(strValue);
        } catch (Exception e) {
            return 10;
        }
    }

    public static boolean isFetchStatEnabled() {
        return getBooleanValue(Module.GENERAL.getValue(), fetchStatSwitchKey, false);
    }

    @Deprecated
    public static boolean isHotPatchEnabled() {
        return true;
    }

    public static void warmUpConfig() {
        getStatSampleValue();
        getFetchStatSampleValue();
        isFetchStatEnabled();
    }

    public static void setConfigSwitch(HotPatchConfigSwitch switchImpl) {
        // A null argument keeps the switch already installed, but the warm-up still runs.
        if (switchImpl != null) {
            configSwitch = switchImpl;
        }
        warmUpConfig();
    }
}
