package com.dingtalk.nestwrap.mmkv.large;

/**
 * The kind of a large value kept in a file instead of the key-value store (the shortcuts, the file
 * loader).
 */
public enum LargeValueType {
    BYTES,
    STRING,
    STRING_SET
}
