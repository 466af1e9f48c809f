package com.alibaba.android.mozisdk.conf;

/**
 * Event codes the Android SDK raises itself (next to the media client's owt.base.McsCode), each
 * with a short message: a stream that could not be published, or whose MCU subscription failed.
 */
public enum McsCodeAndroid {
    kMcsStreamPublishFailed(1101, "stream publish failed"),
    kMcsStreamSubscribeMcuFailed(1102, "stream subscribe mcu failed");

    private final int code;
    private final String msg;

    McsCodeAndroid(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
