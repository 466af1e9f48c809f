package com.alibaba.android.dingtalk.common.enumeration;

/**
 * Where a business call came from; its source string fills the "source" dimension of the
 * statistics reports (StatisticsUtils).
 */
public enum BizSourceEnum {
    DEFAULT("default");

    private final String source;

    BizSourceEnum(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
