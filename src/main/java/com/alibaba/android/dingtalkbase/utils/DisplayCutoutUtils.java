/*
 * Answers whether the screen has a notch, either through a per-brand vendor check chosen by
 * hasNotch or through the platform DisplayCutout of an activity's window. Vendor checks use
 * reflection or a system feature, and failures read as no notch.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.List;

import unnamed.ServiceLocator3;

/**
 * 异形屏工具类（华为、oppo、vivo通用）
 */
public class DisplayCutoutUtils {

    /**
     * 是否是刘海屏幕
     */
    public static boolean hasNotch() {
        // Huawei or Honor is tested first, then OPPO, then vivo.
        if (DDRomUtils.isHuaweiOrHonor()) {
            return hasHuaweiNotch();
        } else if (DDRomUtils.isOppo()) {
            return hasOppoHeteromorphism();
        } else if (DDRomUtils.isVivo()) {
            return hasVivoNotch();
        } else {
            // 非华为非OPPO非VIVO，按照非刘海屏处理
            return false;
        }
    }

    /**
     * 通过反射读取 DisplayCutout 的区域判断是否有刘海
     */
    public static boolean hasDisplayCutout(Activity activity) {
        // Needs API 28; before the decor view is attached, getRootWindowInsets can be null, and
        // the resulting exception, like a null cutout, is caught and gives false.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WindowInsets rootWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
                Method getDisplayCutout = rootWindowInsets.getClass().getMethod("getDisplayCutout");
                Object displayCutout = getDisplayCutout.invoke(rootWindowInsets);
                Method getBoundingRects = displayCutout.getClass().getMethod("getBoundingRects");
                List<Object> rects = (List<Object>) getBoundingRects.invoke(displayCutout);
                // A cutout with at least one bounding rectangle means a notch; an empty list means
                // none.
                if (rects != null && rects.size() > 0) {
                    return true;
                }
            } catch (Throwable e) {
            }
        }

        return false;
    }

    // 判断华为是否有刘海屏
    public static boolean hasHuaweiNotch() {
        try {
            Class<?> hwNotchSizeUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Static call, so the class object passed as receiver is ignored; the Boolean result
            // is unboxed.
            return (Boolean) get.invoke(hwNotchSizeUtil);
        } catch (Exception e) {
            return false;
        }
    }

    // 判断 OPPO 是否有局部全面屏
    public static boolean hasOppoHeteromorphism() {
        // Reads the OPPO heteromorphism system feature from the application's PackageManager.
        return ServiceLocator3.getInstance().getApplication().getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    // 判断 VIVO 是否有刘海屏
    public static boolean hasVivoNotch() {
        try {
            Class<?> FtFeature = Class.forName("android.util.FtFeature");
            Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", new Class[] { int.class });
            // The feature code is passed boxed as an int argument; any reflection failure returns
            // false.
            return (Boolean) isFeatureSupport.invoke(FtFeature, new Object[] { 0x00000020 });
        } catch (Exception e) {
            return false;
        }
    }

}
