/*
 * Channel and remote-switch checks that steer how dynamic libraries are placed and reported.
 * Google Play is the dividing line: isGrayEnabled is always true off Google Play. On Google Play
 * only device models named in a comma-separated list qualify, read from remote config in the main
 * process and taken from a built-in default elsewhere. The two remaining switches default to off
 * when unset.
 */
package com.alibaba.android.dingtalkbase.dso;

import android.os.Build;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalkbase.utils.ChannelTypeUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;

import unnamed.ServiceLocator3;

/**
 * 动态so升级兼容性处理的工具类
 */
public class DynamicSoGrayUtils {
    public static boolean isNotGooglePlayChannel() {
        return !ChannelTypeUtils.isGooglePlayChannel();
    }

    /**
     * 目前仅插入到最前，对路径解析以及其他风险底就行白名单的灰度
     */
    public static boolean isGrayEnabled() {
        if (isNotGooglePlayChannel()) {
            return true;
        }
        String model = Build.MODEL;
        String modelList = "V2241A";
        ServiceLocator3.getInstance().getApplication();
        // Only the main process reads the remote list; other processes compare Build.MODEL against
        // the built-in default.
        if (Doraemon.isMainProcess()) {
            modelList = GaeaConfigInterface.Companion.getInstance().readStringValue(Module.GENERAL.getValue(),
                "dso_lib_path_insert_first_device_array_android", modelList, true);
        }
        return StringUtils.containsToken(modelList, ",", model);
    }

    /**
     * 支持灰度
     */
    public static boolean shouldReportInstallSuccessRate() {
        // Reporting needs both the switch and a channel other than Google Play.
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "should_report_dso_install_success_rate", false) && isNotGooglePlayChannel();
    }

    /**
     * 灰度跳过未注册 so 的检查（默认不跳过）
     */
    public static boolean isRegisterCheckSkipped() {
        return DoraemonSwitch.isFeatureOpen(Module.GENERAL.getValue(), "dso_skip_register_check", false);
    }
}
