package com.alibaba.android.dingtalk.common.enumeration;

/**
 * The common business modules; the biz string fills the "biz_module" dimension of the
 * statistics reports (StatisticsUtils).
 */
public enum CommonModuleEnum {
    AUDIO_RECORD("audio_record");

    private final String biz;

    CommonModuleEnum(String biz) {
        this.biz = biz;
    }

    public String getBiz() {
        return biz;
    }
}
