/*
 * Builds device identity strings from android.os.Build fields, and caps the joined brand and model
 * string at a fixed length.
 */
package com.obtaren.qwnote.iot.util;

import android.os.Build;

import unnamed.MessageFormatter2;

public class DeviceInfoUtil {
    private final static int MAX_DEVICE_INFO_LENGTH = 100;

    public static String getDeviceInfoString() {
        String result = MessageFormatter2.concat("Android_", Build.BRAND, "_", Build.MODEL);
        // Example: a 130-character result keeps only its first 100 characters.
        if (result.length() > MAX_DEVICE_INFO_LENGTH) {
            result = result.substring(0, MAX_DEVICE_INFO_LENGTH);
        }
        return result;
    }

    public static boolean isHuaweiDevice() {
        // Case-insensitive match on Build.MANUFACTURER.
        return Build.MANUFACTURER.equalsIgnoreCase("Huawei");
    }

}
