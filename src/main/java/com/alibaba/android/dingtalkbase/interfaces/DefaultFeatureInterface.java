package com.alibaba.android.dingtalkbase.interfaces;

import android.content.Context;
import android.text.format.DateFormat;

import com.alibaba.doraemon.DoraemonSwitch;

import unnamed.AppContextUtils;

/**
 * The feature switches read from the Doraemon switch provider ("general" biz type), each with its
 * default while none is set; the time format follows the device setting.
 */
public class DefaultFeatureInterface implements FeatureInterface {

    private static final String BIZ = "general";

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return DoraemonSwitch.isFeatureOpen(BIZ, key, defaultValue);
    }

    @Override
    public boolean is24HourFormatEnable() {
        Context context = AppContextUtils.getAppContext();
        return context != null && DateFormat.is24HourFormat(context);
    }

    @Override
    public boolean isMockLocationDisabled() {
        return getBoolean("disable_mock_location_android", false);
    }

    @Override
    public boolean isLayoutStableEnabled() {
        return getBoolean("enable_layout_stable_android", false);
    }
}
