package com.alibaba.dingtalk.holmesinterface;

/**
 * Severity of a Holmes log or trace record; the value is the level the native recorder takes.
 */
public enum HolmesLevel {
    HolmesLevelDebug(0),
    HolmesLevelInfo(1),
    HolmesLevelWarning(2),
    HolmesLevelError(3),
    HolmesLevelFatal(4),
    HolmesLevelRealtime(5);

    public final int value;

    HolmesLevel(int value) {
        this.value = value;
    }
}
