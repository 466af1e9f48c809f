/*
 * A serializable bean of three values, a one-time expiry time, a duration type and a duration
 * time, each reached through its own public final getter and setter pair.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Wire form of the leisure setting (OffDutyModel's "leisure"); LeisureObject.Companion.fromModel reads it. The JSON keys are the field names (GUESS).
 */
public final class LeisureModel implements Serializable {
    @JSONField(name = "onceExpireTime")
    private long onceExpireTime;
    @JSONField(name = "durationType")
    private int durationType;
    @JSONField(name = "durationTime")
    private long durationTime;

    public final long getOnceExpireTime() {
        return this.onceExpireTime;
    }

    public final void setOnceExpireTime(long onceExpireTime) {
        this.onceExpireTime = onceExpireTime;
    }

    public final int getDurationType() {
        return this.durationType;
    }

    public final void setDurationType(int durationType) {
        this.durationType = durationType;
    }

    public final long getDurationTime() {
        return this.durationTime;
    }

    public final void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }
}
