/*
 * Reads feature switches and a timeout from remote configuration in the "general" group. The
 * set-prefixed methods only read: they return the ThreadPools provider's value for the key and
 * pass the default through to it. Each named feature method wraps one key with its own default.
 * isBluetoothNewImplEnabled instead combines the app's target SDK with a DoraemonSwitch flag.
 */
package com.alibaba.android.dingtalk.common.util;

import android.os.Build;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.utils.CommonUtils;

import unnamed.ServiceLocator3;
import unnamed.ThreadPools;

public class SwitchConfigUtils {

    public static final String group = "general";

    public static boolean setBooleanSwitch(String group, String key, boolean defaultValue) {
        // 返回读取结果
        return ThreadPools.getInstance().getProvider().getBooleanSwitch(group, key, defaultValue);
    }

    public static boolean setGeneralBooleanSwitch(String key, boolean defaultValue) {
        return setBooleanSwitch(group, key, defaultValue);
    }

    public static String getGeneralStringSwitch(String key, String defaultValue) {
        return setStringSwitch(group, key, defaultValue);
    }

    public static String setStringSwitch(String group, String key, String defaultValue) {
        // 返回读取结果
        return ThreadPools.getInstance().getProvider().getStringSwitch(group, key, defaultValue);
    }

    /**
     * The value is read as a string with default "60000" (60 s in ms) and converted by
     * ConvertVoUtil.toLong.
     */
    public static long getWifiConnectionTimeout() {
        //物联网wifi连接超时时间，默认60秒
        String value = getGeneralStringSwitch("231005_wifi_connection_timeout_android", "60000");
        //单位：ms
        return ConvertVoUtil.toLong(value);
    }

    /**
     * ble指令编码使用短码
     */
    public static boolean isBleNewImplShortCodeEnabled() {
        // The default comes from isBluetoothNewImplEnabled, which is evaluated on each call before
        // the switch is read. So short codes default to on whenever the new channel is on.
        return setBooleanSwitch(group, "fix_230817_enable_ble_new_impl_short_code_android", isBluetoothNewImplEnabled());
    }

    /**
     * ble新老通道切换业务移除是否支持pair
     *
     * true 支持pair
     */
    public static boolean isTaPairEnabled() {
        return setBooleanSwitch(group, "fix_230817_ta_bluetooth_enable_pair_android", true);
    }

    /**
     * ble是否是高版本蓝牙incp新通道
     *
     * true 新incp通道
     */
    public static boolean isBluetoothNewImplEnabled() {
        // TIRAMISU is API 33, so targeting 33 or higher forces true whatever the remote flag says.
        // That flag comes from DoraemonSwitch, not from the ThreadPools provider.
        boolean targetSdkHighFlag = CommonUtils.getTargetSdkVersion(ServiceLocator3.getInstance().getApplication()) >= Build.VERSION_CODES.TIRAMISU;
        boolean underControlFlags = DoraemonSwitch.isFeatureOpen(group, "enable_bluetooth_new_impl_v7_android", false);
        return targetSdkHighFlag || underControlFlags;
    }

    /**
     * 针对物联网tiramisu蓝牙权限适配改造
     */
    public static boolean isBluetoothPermissionCheckEnabled() {
        return setBooleanSwitch(group, "fix_230817_bluetooth_permission_check_android", true);
    }

    public static boolean isBluetoothConnectCostTimeOptEnabled() {
        return setBooleanSwitch(group, "bluetooth_connect_cost_time_opt_v1_android", true);
    }

    public static boolean isBluetoothAutoConnectEnabled() {
    	return setBooleanSwitch(group, "enable_bluetooth_connect_with_auto_android", false);
    }
    
    public static boolean isAlarmWhenConnectEnabled() {
    	return setBooleanSwitch(group, "feature_alarm_when_connect_257", true);
    }
}
