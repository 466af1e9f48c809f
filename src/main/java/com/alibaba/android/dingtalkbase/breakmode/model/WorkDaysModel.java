package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import unnamed.Nullable2;

/**
 * Wire form of the work-day setting. The extension holds the day list as JSON text, and type stays
 * 1 when the JSON leaves it out.
 */
public final class WorkDaysModel implements Serializable {
    @Nullable2
    @JSONField(name = "extension")
    private String extension;

    @JSONField(name = "type")
    private int type = 1;

    @Nullable2
    public final String getExtension() {
        return this.extension;
    }

    public final int getType() {
        return this.type;
    }

    public final void setExtension(@Nullable2 String extension) {
        this.extension = extension;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
