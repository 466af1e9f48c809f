package com.dingtalk.aladdin.jni;

/**
 * The HTTP method of an aladdin HttpRequestOpen.
 */
public enum RequestMethodOpen {
    KGET,
    KPOST
}
