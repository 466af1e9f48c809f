/*
 * Keeps the device performance level in a static field, in preferences and from a hardware-scoring
 * SDK. loadDeviceLevel fills the field from preferences on first use and starts the SDK once. When
 * the SDK's callback fires, it maps the SDK level onto this class's LEVEL_* constants, overwrites
 * the field and saves it, so later process starts load the last stored value.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ali.alihadeviceevaluator.AliHardwareInitializer;
import com.ali.alihadeviceevaluator.util.Global;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;

import unnamed.ServiceLocator3;

public class DeviceLevelHelper {
    public static final String TAG = "DeviceLevelHelper";

    public static final String KEY_DEVICE_LEVEL = "key_device_level";
    public static final int DEVICE_LEVEL_UNKNOWN = -1;
    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MEDIUM = 1;
    public static final int LEVEL_HIGH = 2;

    /**
     * Holds DEVICE_LEVEL_UNKNOWN until it is loaded or set; being public and static, any code can
     * read or overwrite it directly.
     */
    public static int deviceLevel = DEVICE_LEVEL_UNKNOWN;
    public static boolean initialized = false;

    public static int getDeviceLevel() {
        return deviceLevel;
    }

    /**
     * Changes only the in-memory value; nothing is saved, and a later SDK callback can replace it.
     */
    public static int setDeviceLevel(int localLevel) {
        deviceLevel = localLevel;
        return deviceLevel;
    }

    public static int loadDeviceLevel() {
        // Runs only while the level is unknown: a value already in memory, from setDeviceLevel or
        // an earlier load, skips both the preference read and the SDK start.
        if (deviceLevel == DEVICE_LEVEL_UNKNOWN) {
            Application app = ServiceLocator3.getInstance().getApplication();
            deviceLevel = PreferenceUtils.getPrefs(app)
                    .getInt(KEY_DEVICE_LEVEL, DEVICE_LEVEL_UNKNOWN);
            // 只有第一次的时候才去加载机器性能评分
            initDeviceLevelSdk(app);
        }
        return deviceLevel;
    }

    /**
     * synchronized together with the initialized flag keeps concurrent callers from starting the
     * SDK twice.
     */
    public static synchronized void initDeviceLevelSdk(final Application app) {
        if (initialized) {
            return;
        }
        initialized = true;
        AliHardwareInitializer instance = new AliHardwareInitializer();
        Global.a = app;
        // The Handler is built on the main Looper explicitly, so this works whatever thread calls
        // loadDeviceLevel.
        Global.b = new Handler(Looper.getMainLooper());
        instance.a = new AliHardwareInitializer.a_2() {
            @Override
            public void a(int appLevel, float totalScore) {
                TraceUtils.trace("dingtalkbase", TAG, StringUtils.concat("DeviceLevelHelper-initDeviceLevelSdk: level = ", appLevel, "; score = ", totalScore));
                // SDK levels run the opposite way to LEVEL_*: SDK 0 becomes LEVEL_HIGH (2), 1
                // becomes LEVEL_MEDIUM (1) and 2 becomes LEVEL_LOW (0); any other value leaves
                // deviceLevel as it was, and that unchanged value is then saved.
                switch (appLevel) {
                    case 0:     // high
                        deviceLevel = LEVEL_HIGH;
                        break;
                    case 1:     // middle
                        deviceLevel = LEVEL_MEDIUM;
                        break;
                    case 2:     // low
                        deviceLevel = LEVEL_LOW;
                        break;
                }
                // 保存本地
                PreferenceUtils.setInt(app, KEY_DEVICE_LEVEL, deviceLevel);
            }
        };
        instance.e();
    }
}
