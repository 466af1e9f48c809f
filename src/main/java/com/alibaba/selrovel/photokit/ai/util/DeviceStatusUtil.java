/*
 * Reads device conditions through Android system services and the runtime: battery temperature,
 * charging state, screen interactivity and heap headroom. Battery values come from the sticky
 * battery-changed broadcast. The battery and screen readers catch failures and fall back to a
 * fixed default instead of throwing. The memory check may run a garbage collection before
 * deciding, gated by two gray switches.
 */
package com.alibaba.selrovel.photokit.ai.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;

import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;

/**
 * 设备状态工具类
 */
public class DeviceStatusUtil {

    public static final String TAG = "DeviceStatusUtil";

    /**
     * 最小剩余内存
     * 100MB
     */
    public static final long MIN_FREE_MEMORY = 100 * 1024 * 1024;

    /**
     * 获取电池温度
     */
    public static int getBatteryTemperature() {
        try {
            // Registering a null receiver only returns the current sticky battery intent; no
            // receiver stays registered.
            Intent batteryInfoIntent = ContextUtils.appContext.registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryInfoIntent == null) {
                return 0;
            }
            int temperature = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // The extra is in tenths of a degree Celsius. Integer division drops the fraction, so
            // 365 becomes 36.
            return temperature / 10;
        } catch (Throwable e) {
            AlbumTraceUtils.traceTruncated(TAG, "getBatteryTemperature exception:", CommonUtils.getStackMsg(e));
        }
        // 获取失败默认降级
        return 0;
    }

    /**
     * 是否内存不足
     */
    public static boolean isMemoryLow() {
        Runtime runtime = Runtime.getRuntime();
        // Headroom is the maximum heap minus the used heap, where used means total minus free.
        // Example: a max of 512 MB, total of 300 MB and free of 20 MB give 280 MB used and 232 MB
        // headroom, so memory is not low.
        long remainMemoryToOOM = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        if (remainMemoryToOOM < MIN_FREE_MEMORY) {
            // With the gc switch off, low headroom is reported at once without collecting.
            if (!PhotoGrayUtils.isSmartAlbumGcEnabled()) {
                return true;
            }
            // 未开启主线程gc时，主线程上不执行gc
            if (!PhotoGrayUtils.isSmartAlbumMainThreadGcEnabled() && (Looper.myLooper() == Looper.getMainLooper())) {
                return true;
            }

            AlbumTraceUtils.traceTruncated(
                    TAG, "before gc remainMemoryToOOM:", remainMemoryToOOM,
                    ", totalMemory:", runtime.totalMemory(),
                    ", freeMemory:", runtime.freeMemory()
            );

            runtime.gc();

            // Measured again after the collection, so the result reflects whatever memory was
            // actually reclaimed.
            remainMemoryToOOM = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
            AlbumTraceUtils.traceTruncated(
                    TAG, "after gc remainMemoryToOOM:", remainMemoryToOOM,
                    ", totalMemory:", runtime.totalMemory(),
                    ", freeMemory:", runtime.freeMemory()
            );

            return remainMemoryToOOM < MIN_FREE_MEMORY;
        }
        return false;
    }

    /**
     * 是否正在充电
     */
    public static boolean isPowerCharging() {
        try {
            Intent batteryInfoIntent = ContextUtils.appContext.registerReceiver(null,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryInfoIntent == null) {
                // 获取不到默认非充电状态
                return false;
            }
            // The default of -1 matches none of the plugged constants, so a missing extra reads as
            // not charging.
            int chargingState = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            return chargingState == BatteryManager.BATTERY_PLUGGED_AC ||
                    chargingState == BatteryManager.BATTERY_PLUGGED_USB ||
                    chargingState == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        } catch (Throwable e) {
            AlbumTraceUtils.traceTruncated(TAG, "isPowerCharging exception:", CommonUtils.getStackMsg(e));
        }
        // 获取失败默认降级
        return false;
    }

    /**
     * 屏幕是否激活
     */
    public static boolean isScreenInteractive() {
        PowerManager powerManager = (PowerManager) ContextUtils.appContext.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            try {
                return powerManager.isInteractive();
            } catch (Throwable e) {
                AlbumTraceUtils.traceTruncated(TAG, "isInteractive api exception:", CommonUtils.getStackMsg(e));
            }
        }
        // 获取失败默认降级
        return true;
    }

}
