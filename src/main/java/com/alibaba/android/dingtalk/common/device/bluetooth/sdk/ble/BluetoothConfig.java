/*
 * Reads Bluetooth tuning values from the "general" group of SwitchConfigUtils, each with a fixed
 * fallback string, and converts numeric values through ConvertVoUtil. Each getter reads the key
 * shown in its own body, which does not always match the getter's name.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth.sdk.ble;

import com.alibaba.android.dingtalk.common.device.bluetooth.Constants;
import com.alibaba.android.dingtalk.common.util.SwitchConfigUtils;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

public class BluetoothConfig {

    public static boolean isFeatureEnabled() {
        // Reads KEY_ENABLE_CONNECTION_BR_EDR, with false as the fallback.
        return SwitchConfigUtils.setBooleanSwitch("general", Constants.Config.KEY_ENABLE_CONNECTION_BR_EDR, false);
    }

    public static long getConnectTimeout() {
        // Reads KEY_SUPERVISION_TIMEOUT, with "10000" as the fallback.
        String value = SwitchConfigUtils.setStringSwitch("general", Constants.Config.KEY_SUPERVISION_TIMEOUT, "10000");
        return ConvertVoUtil.toLong(value);
    }

    public static long getScanDuration() {
        // Reads KEY_CONNECTION_INTERVAL, with "10" as the fallback.
        String value = SwitchConfigUtils.setStringSwitch("general", Constants.Config.KEY_CONNECTION_INTERVAL, "10");
        return ConvertVoUtil.toLong(value);
    }

    public static int getMaxConnections() {
        // Reads KEY_CONNECTION_HIGH_PRIORITY, with "-1" as the fallback.
        String value = SwitchConfigUtils.setStringSwitch("general", Constants.Config.KEY_CONNECTION_HIGH_PRIORITY, "-1");
        return ConvertVoUtil.toInteger(value);
    }

    public static long getRetryDelay() {
        // Reads KEY_DISCONNECT_DELAY, with "1000" as the fallback.
        String value = SwitchConfigUtils.setStringSwitch("general", Constants.Config.KEY_DISCONNECT_DELAY, "1000");
        return ConvertVoUtil.toLong(value);
    }

    public static long getWriteInterval() {
        String value = SwitchConfigUtils.setStringSwitch("general", Constants.Config.KEY_DISCOVER_SERVICES_INTERVAL, "500");
        // Reads KEY_DISCOVER_SERVICES_INTERVAL with "500" as the fallback, parses it as an int,
        // then widens it to long on return.
        return ConvertVoUtil.toInteger(value);
    }

    public static int getMaxRetryCount() {
        // Reads KEY_CONNECT_RETRY_COUNT, with "2" as the fallback.
        String value = SwitchConfigUtils.setStringSwitch("general", Constants.Config.KEY_CONNECT_RETRY_COUNT, "2");
        return ConvertVoUtil.toInteger(value);
    }

    public static int getConcurrency() {
        // Reads KEY_DISCOVER_SERVICES_RETRY_COUNT, with "1" as the fallback.
        String value = SwitchConfigUtils.setStringSwitch("general", Constants.Config.KEY_DISCOVER_SERVICES_RETRY_COUNT, "1");
        return ConvertVoUtil.toInteger(value);
    }
}
