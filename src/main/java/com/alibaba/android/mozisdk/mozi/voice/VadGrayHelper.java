package com.alibaba.android.mozisdk.mozi.voice;

import android.os.Build;

import com.alibaba.android.mozisdk.SessionConfig;

import android.annotation.NonNull;

/**
 * 灰度帮助类，用来标识什么情况下 VAD 可以打开
 */
public class VadGrayHelper {
    public static final String TAG = "VadGrayHelper";

    /**
     * 灰度帮助方法
     *
     * @param sessionConfig
     * @return true 标识 VAD 功能开启
     * false 标识不开
     */
    public static boolean isVadEnabled(@NonNull SessionConfig sessionConfig) {
        // Below Android O the gray switch decides. On O and later VAD is always enabled, whatever
        // the switch says.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 安卓 O 以下的版本，按照灰度开关来判断。
            return sessionConfig
                    .getProperty(SessionConfig.GrayKey.IS_VOICE_ACTIVE_DETECT_ENABLE_ANDROIDL_TO_ANDROIDN);
        } else {
            return true;
        }
    }
}
