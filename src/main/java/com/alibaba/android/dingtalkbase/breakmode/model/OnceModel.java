package com.alibaba.android.dingtalkbase.breakmode.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Wire form of the one-time work period (WorkTimeModel's "once"); OnceObject.Companion.fromModel reads it. The JSON keys are the field names (GUESS).
 */
public final class OnceModel implements Serializable {
    @JSONField(name = "endWorkTime")
    private long endWorkTime;
    @JSONField(name = "startWorkTime")
    private long startWorkTime;

    public final long getEndWorkTime() {
        return this.endWorkTime;
    }

    public final void setEndWorkTime(long endWorkTime) {
        this.endWorkTime = endWorkTime;
    }

    public final long getStartWorkTime() {
        return this.startWorkTime;
    }

    public final void setStartWorkTime(long startWorkTime) {
        this.startWorkTime = startWorkTime;
    }
}
