/*
 * Abstract lookup of boolean and string config values by module and key, with a caller default.
 */
package com.alibaba.android.dingtalkbase.hotpatch;

public abstract class HotPatchConfigSwitch {
    public abstract boolean getBooleanSwitch(String module, String key, boolean defaultValue);

    public abstract String getStringSwitch(String module, String key, String defaultValue);
}
