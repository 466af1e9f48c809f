/*
 * Serializable fastjson bean for a work-day setting, read from the JSON keys "extension" and
 * "type"; WorkDaysObject.Companion.fromModel parses the extension string into a list of days.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import android.annotation.Nullable;

public final class WorkDaysModel implements Serializable {
    @Nullable
    @JSONField(name = "extension")
    private String extension;

    /**
     * Stays 1 when the JSON has no type key.
     */
    @JSONField(name = "type")
    private int type = 1;

    @Nullable
    public final String getExtension() {
        return this.extension;
    }

    public final int getType() {
        return this.type;
    }

    public final void setExtension(@Nullable String extension) {
        this.extension = extension;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
