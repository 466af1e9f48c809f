/*
 * Queries a notch signal specific to the vendor that DDRomUtils identifies: a helper class found
 * by reflection, a package-manager feature, a system property, or a feature query found by
 * reflection. It returns the negation of that signal, true when the source reports no notch.
 * Unrecognised vendors and lookup failures leave the result false. Every call traces the result
 * together with Build.MODEL.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

import unnamed.SystemPropertyReader;

public class NotchScreenUtil {
    public static final String TAG = "NotchScreenUtil";

    /**
     * 各个国产手机厂商刘海屏硬件支持相关类及方法
     */
    public static final int FT_NOTCH_FEATURE = 0x00000020;

    public static boolean hasNotchInScreen(Context activity){
        boolean isNotFullScreen = false;
        try{
            if(DDRomUtils.isHuaweiOrHonor()) {
                Class HwNotchSizeUtilClass = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = null;
                if (HwNotchSizeUtilClass != null) {
                    get = HwNotchSizeUtilClass.getMethod("hasNotchInScreen");
                }
                if(null != get){
                    // The helper's answer is converted with a default of true and then negated.
                    isNotFullScreen = !ConvertVoUtil.objectToBoolean(get.invoke(HwNotchSizeUtilClass), true);
                }
            } else if(DDRomUtils.isOppo()){
                isNotFullScreen = !activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            } else if(DDRomUtils.hasXiaomiRomVersion()){
                // The property is parsed as an int with 0 as the fallback. Only the value 1 counts
                // as a notch, so a missing property gives true.
                isNotFullScreen = !(1 == ConvertVoUtil.toInt(SystemPropertyReader.get("ro.miui.notch"),0));
            } else if(DDRomUtils.isVivo()){
                Class FtFeature = activity.getClassLoader().loadClass("android.util.FtFeature");
                Method method = null;
                if (FtFeature != null) {
                    method = FtFeature.getMethod("isFeatureSupport",int.class);
                }
                if(null != method){
                    isNotFullScreen = !ConvertVoUtil.objectToBoolean(method.invoke(FtFeature, FT_NOTCH_FEATURE), true);
                }
            }
        } catch (ClassNotFoundException e){
            // Each catch only traces. The result keeps the value it already had, which is false
            // unless an assignment completed before the failure.
            TraceUtils.trace(TAG, TAG, "[NotchScreenUtil] hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e){
            TraceUtils.trace(TAG, TAG,"[NotchScreenUtil] hasNotchInScreen NoSuchMethodException");
        } catch (Exception e){
            TraceUtils.trace(TAG, TAG,"[NotchScreenUtil] hasNotchInScreen Exception");
        }
        TraceUtils.trace(TAG, TAG, StringUtils.concat2("[NotchScreenUtil] enableHideStatusBar:", isNotFullScreen + "", ", phone type:", android.os.Build.MODEL));
        return isNotFullScreen;
    }
}
