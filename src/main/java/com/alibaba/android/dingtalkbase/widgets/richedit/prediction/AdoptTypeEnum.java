/*
 * Lists the ways a prediction can be adopted, each with a fixed lowercase string from getType,
 * such as "long_click" for LONG_CLICK.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.prediction;

import android.annotation.NonNull;

public enum AdoptTypeEnum {
    CLICK("click"),
    LONG_CLICK("long_click"),
    SELECTION("selection"),
    INPUT("input");

    @NonNull
    private final String type;

    AdoptTypeEnum(String str) {
        this.type = str;
    }

    @NonNull
    public final String getType() {
        return this.type;
    }
}
