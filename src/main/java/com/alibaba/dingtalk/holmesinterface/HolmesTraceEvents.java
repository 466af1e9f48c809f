package com.alibaba.dingtalk.holmesinterface;

/**
 * Kind of trace event: a point-in-time info event, a duration, or metadata.
 */
public enum HolmesTraceEvents {
    HolmesInfoEvent(0),
    HolmesDurationEvent(1),
    HolmesMetadataEvent(2);

    public final int value;

    HolmesTraceEvents(int value) {
        this.value = value;
    }
}
