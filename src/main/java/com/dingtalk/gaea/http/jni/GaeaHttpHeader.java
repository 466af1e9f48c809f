package com.dingtalk.gaea.http.jni;

/**
 * One HTTP header of a Gaea request or response (a record of the native HTTP engine's interface);
 * a name may repeat in a list.
 */
public final class GaeaHttpHeader {

    public final String name;

    public final String value;

    public GaeaHttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
