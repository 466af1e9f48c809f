/*
 * Builds a user-facing device model name: getDeviceModel picks a vendor marketing-name system
 * property by brand, can prefix the brand behind a gray switch, and can fall back to the user-set
 * device name from Settings.Global. Property reads go through reflection on
 * android.os.SystemProperties, with an optional second key tried when the first is empty.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

import unnamed.ServiceLocator3;

/**
 * 终端型号工具类
 */
public class DeviceModelUtil {

    public static String getDeviceModel() {
        return getDeviceModel(false);
    }

    public static String getDeviceModel(boolean fallBackOnDeviceName) {

        String marketName = null;
        // Branch order matters: Huawei or Honor first, then vivo, OPPO, Xiaomi or Redmi, and
        // Realme; other brands leave marketName null.
        if (DDRomUtils.isHuaweiOrHonor() || DDRomUtils.isHonor()) {
            marketName = getMarketingName();
        } else if (DDRomUtils.isVivo()) {
            marketName = getVivoMarketName();
        } else if (DDRomUtils.isOppo()) {
            marketName = getOplusMarketName();
        } else if (DDRomUtils.isXiaomi() || DDRomUtils.isRedmi()) {
            marketName = getMarketName();
        } else if (DDRomUtils.isRealme()) {
            marketName = getOppoMarketEnName();
        }

        TraceUtils.trace("dingtalkbase", "device_model", "marketName is " + marketName);

        String brand = Build.BRAND;
        // The prefix test is a case-sensitive startsWith, e.g. brand "xiaomi" with "Model A"
        // becomes "xiaomi Model A", while "xiaomi Model A" is kept as is.
        if (!TextUtils.isEmpty(marketName) //有marketName
                && !TextUtils.isEmpty(brand) //有brand
                && !marketName.startsWith(brand) //主体marketName不是以brand开头
                && BaseGrayUtil.isDeviceMarketNameBrandEnabled()) {  //开启了灰度 须加上Brand
            marketName = StringUtils.concat(brand, " ", marketName);
        }

        // The fallback applies only when requested and the market name is null or empty, and it
        // can itself return null.
        if (fallBackOnDeviceName && TextUtils.isEmpty(marketName)) {
            return getDeviceName();
        }
        return marketName;
    }

    public static String getDeviceName() {
        String name = null;
        try {
            // Needs API 25 (N_MR1) and READ_PHONE_STATE; otherwise, or on any error, null is
            // returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                    && PermissionCheckUtil.checkPermission(ServiceLocator3.getInstance().getApplication(), "android.permission.READ_PHONE_STATE")) {
                name = Settings.Global.getString(ServiceLocator3.getInstance().getApplication().getContentResolver(), Settings.Global.DEVICE_NAME);
            }
        } catch (Throwable e) {
            TraceUtils.trace("dingtalkbase", "device_model", "getDeviceName error" + e.toString());
        }
        return name;
    }

    public static String getMarketingName() {
        return getSystemPropertyValue("ro.config.marketing_name");
    }

    public static String getOplusMarketName() {
        return getSystemPropertyValue("ro.vendor.oplus.market.name");
    }

    public static String getOppoMarketEnName() {
        return getSystemPropertyValue("ro.oppo.market.enname", "ro.vendor.oplus.market.enname");
    }

    public static String getSystemPropertyValue(String propName) {
        return getSystemPropertyValue(propName, null);
    }

    public static String getSystemPropertyValue(String propName, String propName2) {
        String result = "";
        Class<?> SystemPropertiesClass = null;
        try {
            SystemPropertiesClass = Class.forName("android.os.SystemProperties");
            // The two-argument get supplies "" as the default, so a missing property reads as
            // empty rather than null; the second key is tried only when given and the first came
            // back empty.
            Method getMethod = SystemPropertiesClass.getDeclaredMethod("get", new Class[]{String.class, String.class});
            result = (String) getMethod.invoke(SystemPropertiesClass, new Object[]{propName, ""});
            if (!TextUtils.isEmpty(propName2) && TextUtils.isEmpty(result)) {
                // 主属性为空时读取备用属性
                result = (String) getMethod.invoke(SystemPropertiesClass, new Object[]{propName2, ""});
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String getVivoMarketName() {
        return getSystemPropertyValue("ro.vendor.vivo.market.name", "ro.vivo.market.name");
    }

    public static String getMarketName() {
        // Xiaomi falls back to ro.product.model when no marketing name is set.
        return getSystemPropertyValue("ro.product.marketname", "ro.product.model");
    }

}
