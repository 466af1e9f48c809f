/*
 * Replaces the mContext of the SemEmergencyManager singleton with the Application context by
 * reflection, on each attach on a Samsung ROM per DDRomUtils; the activity argument is unused.
 */
package com.alibaba.android.dingtalkbase.memory;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.utils.DDRomUtils;

import java.lang.reflect.Field;

import unnamed.ActivityInterceptor;
import unnamed.ServiceLocator3;

public class SamsungMemoryLeak implements ActivityInterceptor {

    /**
     * Set after the first exception and never cleared, so later calls return at once; a null
     * sInstance leaves it false and is retried next time.
     */
    public boolean emergencyFailed = false;

    @Override
    public boolean isEnabled() {
        return DDRomUtils.isSamsung();
    }

    @Override
    public void attach(Activity activity) {
        fixEmergencyManager();
    }

    public final void fixEmergencyManager() {
        if (emergencyFailed) {
            return;
        }
        // 将SemEmergencyManager单例的mContext替换为Application Context
        try {
            Class<?> clazz = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager");
            Field instanceConfig = clazz.getDeclaredField("sInstance");
            instanceConfig.setAccessible(true);
            Field mContextConfig = clazz.getDeclaredField("mContext");
            mContextConfig.setAccessible(true);
            Object emergencyManager = instanceConfig.get(null);
            if (emergencyManager != null) {
                mContextConfig.set(emergencyManager, ServiceLocator3.getInstance().getApplication());
            }
        } catch (Exception ex) {
            // Only Exception is caught; an Error from reflection reaches the caller.
            emergencyFailed = true;
        }
    }
}
