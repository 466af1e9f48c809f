package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import unnamed.Nullable2;

/**
 * Both strings may be null or empty; TimeZoneObject.fromModel uses its defaults only when both
 * are.
 */
public final class TimeZoneModel implements Serializable {
    @JSONField(name = "offset")
    @Nullable2
    private String offset;
    @JSONField(name = "zoneId")
    @Nullable2
    private String zoneId;

    @Nullable2
    public final String getOffset() {
        return this.offset;
    }

    @Nullable2
    public final String getZoneId() {
        return this.zoneId;
    }

    public final void setOffset(@Nullable2 String str) {
        this.offset = str;
    }

    public final void setZoneId(@Nullable2 String str) {
        this.zoneId = str;
    }
}
