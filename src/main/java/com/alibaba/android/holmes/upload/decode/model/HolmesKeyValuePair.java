/*
 * Holds one key and its untyped value, as read for an entry of a trace's argument map.
 */
package com.alibaba.android.holmes.upload.decode.model;

public class HolmesKeyValuePair {
    public String key;
    public Object value;
}
