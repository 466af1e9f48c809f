/*
 * Holds the outcome of a round-trip probe: a success flag and an rtt value, defaulting to false
 * and 0. toString prints the flag under the key res.
 */
package com.dingtalk.gaea.jni;

/**
 * 探活结果,返回结果,和 rtt 时间.
 */
public final class GaeaNetRttResult {

    /** 是否成功. */
    public boolean result = false;

    /** 探活数据 rtt. */
    public long rtt = 0;

    public GaeaNetRttResult(boolean result, long rtt) {
        this.result = result;
        this.rtt = rtt;
    }

    public GaeaNetRttResult() {
    }

    public boolean isResult() {
        return result;
    }

    public long getRtt() {
        return rtt;
    }

    @Override
    public String toString() {
        return "GaeaNetRttResult{" + "res=" + result +
                ",rtt=" + rtt +
                "}";
    }
}
