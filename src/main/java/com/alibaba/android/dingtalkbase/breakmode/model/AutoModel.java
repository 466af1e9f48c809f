/*
 * Mutable bean that fastjson fills from, or writes to, the JSON keys named in each @JSONField;
 * AutoObject.Companion.fromModel turns it into an immutable AutoObject. Fields absent from the
 * JSON keep their initial values: 64800000 for endWorkTime, 28800000 for startWorkTime, 0 for
 * switchOn and null for workDays.
 */
package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import android.annotation.Nullable;

public final class AutoModel implements Serializable {
    @JSONField(name = "endWorkTime")
    private long endWorkTime = 64800000;
    @JSONField(name = "startWorkTime")
    private long startWorkTime = 28800000;
    @JSONField(name = "switchOn")
    private int switchOn;
    /**
     * Null is allowed here; AutoObject.Companion.fromModel passes it on to
     * WorkDaysObject.Companion.fromModel.
     */
    @JSONField(name = "workDays")
    @Nullable
    private WorkDaysModel workDays;

    public final long getEndWorkTime() {
        return this.endWorkTime;
    }

    public final long getStartWorkTime() {
        return this.startWorkTime;
    }

    public final int getSwitchOn() {
        return this.switchOn;
    }

    @Nullable
    public final WorkDaysModel getWorkDays() {
        return this.workDays;
    }

    public final void setEndWorkTime(long j) {
        this.endWorkTime = j;
    }

    public final void setStartWorkTime(long j) {
        this.startWorkTime = j;
    }

    public final void setSwitchOn(int i) {
        this.switchOn = i;
    }

    public final void setWorkDays(@Nullable WorkDaysModel workDaysModel) {
        this.workDays = workDaysModel;
    }
}
