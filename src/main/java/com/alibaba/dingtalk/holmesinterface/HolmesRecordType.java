package com.alibaba.dingtalk.holmesinterface;

/**
 * Kind of record written to the Holmes recorder.
 */
public enum HolmesRecordType {
    HolmesRecordEvent(0);

    public final int value;

    HolmesRecordType(int value) {
        this.value = value;
    }
}
