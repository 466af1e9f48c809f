package com.dingtalk.aladdin.jni;

/**
 * How a long-link connection attempt or connection ended, as reported to the aladdin service.
 */
public enum ConnectStateOpen {
    KCONNECTSUCCESS,
    KCONNECTFAILED,
    KDISCONNECTEXCEPTION,
    KFATALERROR
}
