package com.alibaba.android.dingtalkbase.widgets.richedit.prediction;

import unnamed.NonNull3;

/**
 * Each constant carries a fixed string that getType returns, so editing one changes what every
 * caller receives.
 */
public enum AdoptTypeEnum {
    CLICK("click"),
    LONG_CLICK("long_click"),
    SELECTION("selection"),
    INPUT("input");

    @NonNull3
    private final String type;

    AdoptTypeEnum(String str) {
        this.type = str;
    }

    @NonNull3
    public final String getType() {
        return this.type;
    }
}
