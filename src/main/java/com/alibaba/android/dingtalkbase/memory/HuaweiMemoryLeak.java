/*
 * Swaps the Context held by two Huawei framework singletons, GestureBoostManager and
 * FastgrabConfigReader, for the Application context by reflection, so they stop holding whatever
 * context they captured. isEnabled limits it to Huawei or Honor ROMs per DDRomUtils. attach
 * ignores its activity and runs both fixes in turn, each guarded by its own failure flag.
 */
package com.alibaba.android.dingtalkbase.memory;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.utils.DDRomUtils;

import java.lang.reflect.Field;

import unnamed.ActivityInterceptor;
import unnamed.ServiceLocator3;

public class HuaweiMemoryLeak implements ActivityInterceptor {

    /**
     * Each flag is set once its fix throws and is never cleared, so that fix is skipped on every
     * later attach of this object.
     */
    public boolean gestureBoostFailed;
    public boolean fastgrabFailed;

    @Override
    public boolean isEnabled() {
        return DDRomUtils.isHuaweiOrHonor();
    }

    @Override
    public void attach(Activity activity) {
        fixGestureBoost();
        fixFastgrabReader();
    }

    // 将FastgrabConfigReader单例的mContext替换为Application Context
    public final void fixFastgrabReader() {
        if (fastgrabFailed) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("android.rms.iaware.FastgrabConfigReader");
            Field instanceConfig = clazz.getDeclaredField("mFastgrabConfigReader");
            instanceConfig.setAccessible(true);
            Field mContextConfig = clazz.getDeclaredField("mContext");
            mContextConfig.setAccessible(true);
            // get(null) reads the static singleton; a null value is not a failure, so the flag
            // stays false and the next attach tries again.
            Object fastgrabConfigReader = instanceConfig.get(null);
            if (fastgrabConfigReader != null) {
                mContextConfig.set(fastgrabConfigReader, ServiceLocator3.getInstance().getApplication());
            }
        } catch (Exception exception) {
            fastgrabFailed = true;
        }
    }

    public final void fixGestureBoost() {
        if (gestureBoostFailed) {
            return;
        }
        //华为手机的GestureBoostManager会导致内存泄露
        try {
            // 反射获取Class
            Class<?> clazz = Class.forName("android.gestureboost.GestureBoostManager");
            // 反射获取sGestureBoostManager属性
            Field instance = clazz.getDeclaredField("sGestureBoostManager");
            instance.setAccessible(true);
            // 反射获取mContext属性
            Field mContext = clazz.getDeclaredField("mContext");
            mContext.setAccessible(true);
            // 反射获取sGestureBoostManager属性值
            Object gestureBoostManager = instance.get(null);
            if (gestureBoostManager != null) {
                // 如果sGestureBoostManager属性值不为空，替换mContext属性为当前进程的Context，避免内存泄漏
                mContext.set(gestureBoostManager, ServiceLocator3.getInstance().getApplication());
            }
        } catch (Exception exception) {
            gestureBoostFailed = true;
        }
    }
}
