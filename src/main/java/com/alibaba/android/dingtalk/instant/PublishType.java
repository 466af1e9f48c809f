package com.alibaba.android.dingtalk.instant;

public enum PublishType {
    UNKOWN(0),
    BETA(1),
    RELEASE(2);

    private int value;

    private PublishType(int i) {
        this.value = i;
    }

    /**
     * Only 2 maps to RELEASE; any other value, including 0, yields BETA, so fromValue never
     * returns UNKOWN.
     */
    public static PublishType fromValue(int i) {
        return i == RELEASE.value ? RELEASE : BETA;
    }

    public int getValue() {
        return this.value;
    }

}
