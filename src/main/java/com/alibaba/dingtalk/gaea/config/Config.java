/*
 * Mutable holder of one string; the public value field and its accessors share that field.
 */
package com.alibaba.dingtalk.gaea.config;

import android.annotation.NonNull;

public class Config {
    @NonNull
    public String value = "";

    @NonNull
    public final String getValue() {
        return this.value;
    }

    public final void setValue(@NonNull String value) {
        this.value = value;
    }
}
