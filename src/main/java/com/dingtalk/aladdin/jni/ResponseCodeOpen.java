package com.dingtalk.aladdin.jni;

/**
 * The outcome code of an aladdin request (RequestStatusOpen.code; success is the default).
 */
public enum ResponseCodeOpen {
    KSUCCESS,
    KFAILED
}
