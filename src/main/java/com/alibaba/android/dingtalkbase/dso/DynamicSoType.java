package com.alibaba.android.dingtalkbase.dso;

/**
 * How a dynamically delivered native library is treated when it is missing.
 */
public enum DynamicSoType {
    IGNORE, UNAVAILABLE
}
