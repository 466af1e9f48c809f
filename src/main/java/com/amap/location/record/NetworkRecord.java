/*
 * Plain mutable holder of one cell-and-wifi record with E6 coordinates, whose toString writes
 * every field between braces, separated by "@".
 */
package com.amap.location.record;

import unnamed.StringBuilderUtil2;

public class NetworkRecord {
    public long cellKey;
    public long wifiKey;
    public int lonE6;
    public int signal;
    public float weight;
    public int latE6;
    public boolean main;
    public int accuracy;
    public boolean fromCache;
    public long timestampSec;

    public NetworkRecord() {
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // The output order differs from the declarations, with latE6 before lonE6; timestampSec
        // and the closing brace go through StringBuilderUtil2.appendAndClose.
        buffer.append("{").append(this.cellKey).append("@").append(this.wifiKey).append("@")
                .append(this.signal).append("@").append(this.weight).append("@").append(this.main)
                .append("@").append(this.latE6).append("@").append(this.lonE6).append("@").append(this.accuracy)
                .append("@").append(this.fromCache).append("@");
        return StringBuilderUtil2.appendAndClose(buffer, this.timestampSec, '}');
    }
}
