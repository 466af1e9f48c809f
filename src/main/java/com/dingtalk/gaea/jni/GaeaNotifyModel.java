/*
 * Carries one notification entry, made of module, key and value strings plus a numeric version. It
 * is the argument that GaeaNotifyCallback.onNotify passes on.
 */
package com.dingtalk.gaea.jni;

public final class GaeaNotifyModel {

    /** 模块. */
    public String module;

    /** key. */
    public String key;

    /** value. */
    public String value;

    /** 版本号. */
    public long version = 0;

    public GaeaNotifyModel(String module, String key, String value, long version) {
        this.module = module;
        this.key = key;
        this.value = value;
        this.version = version;
    }

    /**
     * Leaves the three strings null and version at 0.
     */
    public GaeaNotifyModel() {
    }

    public String getKey() {
        return key;
    }

    public String getModule() {
        return module;
    }

    public String getValue() {
        return value;
    }

    public long getVersion() {
        return version;
    }

    /**
     * Prints all four fields in declaration order, with nulls shown as null.
     */
    @Override
    public String toString() {
        return "GaeaNotifyModel{" + "module=" + module +
                ",key=" + key +
                ",value=" + value +
                ",version=" + version +
                "}";
    }
}
