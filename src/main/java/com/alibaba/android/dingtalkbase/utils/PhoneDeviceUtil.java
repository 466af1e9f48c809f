package com.alibaba.android.dingtalkbase.utils;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Device model lists by brand, and whether this device is in them.
 */
public class PhoneDeviceUtil {

    /** The models of one brand, as Build.MODEL gives them. */
    public static class Phone {
        public final List<String> models = new ArrayList<>();
    }

    /**
     * Whether the list under this device's brand (lower case) holds its model; models compare
     * without regard to case.
     */
    public static boolean matchesCurrentDevice(Map<String, Phone> phonesByBrand) {
        if (phonesByBrand == null || Build.BRAND == null || Build.MODEL == null) {
            return false;
        }
        Phone phone = phonesByBrand.get(Build.BRAND.toLowerCase(Locale.ROOT));
        if (phone == null) {
            return false;
        }
        for (String model : phone.models) {
            if (Build.MODEL.equalsIgnoreCase(model)) {
                return true;
            }
        }
        return false;
    }
}
