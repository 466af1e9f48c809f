/*
 * Carries the context that travels with a batch of sync items: a minimum create time, a unit, a
 * list of data types, a failover flag, two ids, a NestSyncBizContext and a string map. It is
 * passed with the batch to NestSyncStreamDataHandler.onReceived, and on its own to
 * NestSyncStreamEventListener.onRebase. All fields are public, and the getters return the stored
 * references.
 */
package com.dingtalk.nest.core_plugin;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class NestSyncDataExtend implements Serializable {
    /**
     * Serialization walks the nested NestSyncBizContext, the ArrayList of Long and the HashMap of
     * strings, all of which implement Serializable.
     */
    private static final long serialVersionUID = 4865536217257227848L;

    /**
     * minCreateTime defaults to -1 and isFailover to false; the eight-argument constructor
     * replaces both.
     */
    public long minCreateTime = -1;
    public String unit;
    public ArrayList<Long> dataTypes;
    public boolean isFailover = false;
    public String sdkUuid;
    public String serverId;
    public NestSyncBizContext bizContext;
    public HashMap<String, String> localBizContext;
    public NestSyncDataExtend(
            long minCreateTime,
            String unit,
            ArrayList<Long> dataTypes,
            boolean isFailover,
            String sdkUuid,
            String serverId,
            NestSyncBizContext bizContext,
            HashMap<String, String> localBizContext) {
        this.minCreateTime = minCreateTime;
        this.unit = unit;
        this.dataTypes = dataTypes;
        this.isFailover = isFailover;
        this.sdkUuid = sdkUuid;
        this.serverId = serverId;
        this.bizContext = bizContext;
        this.localBizContext = localBizContext;
    }

    public NestSyncDataExtend() {}

    public NestSyncBizContext getBizContext() {
        return bizContext;
    }

    public ArrayList<Long> getDataTypes() {
        return dataTypes;
    }

    public boolean getIsFailover() {
        return isFailover;
    }

    public HashMap<String, String> getLocalBizContext() {
        return localBizContext;
    }

    public long getMinCreateTime() {
        return minCreateTime;
    }

    public String getSdkUuid() {
        return sdkUuid;
    }

    public String getServerId() {
        return serverId;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        // bizContext prints through its own toString, for example NestSyncBizContext{pushType=0},
        // while the list and map print their elements.
        return "NestSyncDataExtend{" +
                "minCreateTime=" + minCreateTime +
                ",unit=" + unit +
                ",dataTypes=" + dataTypes +
                ",isFailover=" + isFailover +
                ",sdkUuid=" + sdkUuid +
                ",serverId=" + serverId +
                ",bizContext=" + bizContext +
                ",localBizContext=" + localBizContext +
                "}";
    }
}
