/*
 * Mutable fastjson bean holding a zone id and an offset as raw strings, either of which may be
 * null or empty; TimeZoneObject.Companion.fromModel decides how those gaps map to defaults.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import android.annotation.Nullable;

public final class TimeZoneModel implements Serializable {
    @JSONField(name = "offset")
    @Nullable
    private String offset;
    @JSONField(name = "zoneId")
    @Nullable
    private String zoneId;

    @Nullable
    public final String getOffset() {
        return this.offset;
    }

    @Nullable
    public final String getZoneId() {
        return this.zoneId;
    }

    public final void setOffset(@Nullable String str) {
        this.offset = str;
    }

    public final void setZoneId(@Nullable String str) {
        this.zoneId = str;
    }
}
