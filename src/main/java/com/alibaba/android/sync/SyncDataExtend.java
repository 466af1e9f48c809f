/*
 * Carries metadata about a sync delivery: the data types, unit, server and SDK ids, a failover
 * flag, the business context, a local string map and two times. The constructor stores each
 * argument as given and the getters return the same references, so a change to the list or map is
 * seen by every holder. The no-arg constructor sets minCreateTime and timestamp to -1 and
 * isFailover to false, and leaves the object fields null.
 */
package com.alibaba.android.sync;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.IdFormatter;

public final class SyncDataExtend implements Serializable {
    private static final long serialVersionUID = 457489332571957512L;
    public SyncBizContext bizContext;
    public ArrayList<Long> dataTypes;
    public boolean isFailover;
    public HashMap<String, String> localBizContext;
    public long minCreateTime;
    public String sdkUuid;
    public String serverId;
    public long timestamp;
    public String unit;

    /**
     * Arguments run minCreateTime, unit, dataTypes, isFailover, sdkUuid, serverId, bizContext,
     * localBizContext, timestamp, which is not the field order above.
     */
    public SyncDataExtend(long minCreateTime, String unit, ArrayList<Long> dataTypes, boolean isFailover, String sdkUuid, String serverId, SyncBizContext bizContext, HashMap<String, String> localBizContext, long timestamp) {
        this.minCreateTime = minCreateTime;
        this.unit = unit;
        this.dataTypes = dataTypes;
        this.isFailover = isFailover;
        this.sdkUuid = sdkUuid;
        this.serverId = serverId;
        this.bizContext = bizContext;
        this.localBizContext = localBizContext;
        this.timestamp = timestamp;
    }

    public SyncDataExtend() {
        this.minCreateTime = -1;
        this.isFailover = false;
        this.timestamp = -1;
    }

    public SyncBizContext getBizContext() {
        return this.bizContext;
    }

    public ArrayList<Long> getDataTypes() {
        return this.dataTypes;
    }

    public boolean getIsFailover() {
        return this.isFailover;
    }

    public HashMap<String, String> getLocalBizContext() {
        return this.localBizContext;
    }

    public long getMinCreateTime() {
        return this.minCreateTime;
    }

    public String getSdkUuid() {
        return this.sdkUuid;
    }

    public String getServerId() {
        return this.serverId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getUnit() {
        return this.unit;
    }

    @Override
    public String toString() {
        // bizContext is appended through its own toString, and dataTypes and localBizContext
        // through the collection toString. timestamp and the closing brace go to a helper.
        return IdFormatter.appendValue(
                new StringBuilder("SyncDataExtend{minCreateTime=").append(this.minCreateTime).append(",unit=").append(this.unit).append(",dataTypes=").append(this.dataTypes).append(",isFailover=").append(this.isFailover).append(",sdkUuid=").append(this.sdkUuid).append(",serverId=").append(this.serverId).append(",bizContext=").append(this.bizContext).append(",localBizContext=").append(this.localBizContext).append(",timestamp="),
                this.timestamp, "}");
    }
}
