package com.alibaba.android.dingtalkbase.interfaces;

/**
 * The feature switches the host hands to the base module, through
 * {@link FeatureManager#setFeatureInterface} and the service locator.
 */
public interface FeatureInterface {

    boolean getBoolean(String key, boolean defaultValue);

    boolean is24HourFormatEnable();

    boolean isMockLocationDisabled();

    boolean isLayoutStableEnabled();
}
