package com.alibaba.wukong.settings;

/**
 * One cloud-synced user setting: the module (namespace) it belongs to, its key and its value.
 */
public class CloudSetting {

    /** Where a setting takes effect. */
    public enum EffectScopeType {
        ALL
    }

    private final String moduleName;

    private final String key;

    private final String value;

    public CloudSetting(String moduleName, String key, String value) {
        this.moduleName = moduleName;
        this.key = key;
        this.value = value;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
