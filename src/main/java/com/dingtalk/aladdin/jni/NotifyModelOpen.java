/*
 * Value holder for one notified entry: a module and a key identifying it, its string value and a
 * long version.
 */
package com.dingtalk.aladdin.jni;

import unnamed.IdFormatter;

public final class NotifyModelOpen {
    public long version;
    public String module;
    public String key;
    public String value;

    /**
     * The argument order is module, key, value, version, which differs from the field order, where
     * version comes first.
     */
    public NotifyModelOpen(String module, String key, String value, long version) {
        this.module = module;
        this.key = key;
        this.value = value;
        this.version = version;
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

    public String toString() {
        // The version and the closing brace are appended by IdFormatter, which receives the
        // builder, the long and the suffix.
        return IdFormatter.appendToString(new StringBuilder("NotifyModelOpen{")
                .append("module=").append(this.module)
                .append(",key=").append(this.key)
                .append(",value=").append(this.value)
                .append(",version="), this.version, "}");
    }

    /**
     * The strings stay null and version is 0, matching the Java defaults.
     */
    public NotifyModelOpen() {
        version = 0;
    }
}
