/*
 * Adds Configurable to the runtime interface by holding one ConfigItem: setSettings replaces the
 * public delegate field, and getSettings2 returns it unchanged.
 */
package com.alibaba.dingtalk.runtimebase;

import unnamed.ConfigItem;
import unnamed.Configurable;

public class LightAppRuntimeReverseInterface$$Impl extends LightAppRuntimeReverseInterface implements Configurable {
    public ConfigItem delegate;

    @Override
    public ConfigItem getSettings2() {
        return this.delegate;
    }

    @Override
    public void setSettings(ConfigItem config) {
        this.delegate = config;
    }
}
