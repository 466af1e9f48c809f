/*
 * Carries a unit string and a minCreateTime long, with getters and a toString that prints both.
 */
package com.alibaba.android.tangle.sdk.platform.network;

final public class ReceiveMessageToolong2Context {
    public String unit;
    /**
     * Stays 0 only under the no-argument constructor; the two-argument constructor always
     * overwrites it.
     */
    public long minCreateTime = 0;

    public ReceiveMessageToolong2Context(String unit, long minCreateTime) {
        this.unit = unit;
        this.minCreateTime = minCreateTime;
    }
    public long getMinCreateTime() {
        return minCreateTime;
    }
    public String getUnit() {
        return unit;
    }
    @Override
    public String toString() {
        return "ReceiveMessageToolong2Context{" +
                "unit=" + unit +
                ",minCreateTime=" + minCreateTime +
                "}";
    }

    public ReceiveMessageToolong2Context() {}
}
