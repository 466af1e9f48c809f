/*
 * Holds one serializable sync record: a numeric dataType, a data string, a reservedId string and a
 * reservedVersion number, as public fields with getters and a toString.
 */
package com.dingtalk.infinity_sync_service;

import java.io.Serializable;

public final class InfinitySyncData implements Serializable {
    /**
     * A fixed serialVersionUID lets streams written by one build deserialize in another while the
     * fields stay compatible; changing this value makes older serialized records fail to load.
     */
    private static final long serialVersionUID = -2334365168885690431L;


    public long dataType;

    public String data;

    public String reservedId;

    public long reservedVersion;

    public InfinitySyncData(long dataType, String data, String reservedId, long reservedVersion) {
        this.dataType = dataType;
        this.data = data;
        this.reservedId = reservedId;
        this.reservedVersion = reservedVersion;
    }

    public String getData() {
        return data;
    }

    public long getDataType() {
        return dataType;
    }

    public String getReservedId() {
        return reservedId;
    }

    public long getReservedVersion() {
        return reservedVersion;
    }

    @Override
    public String toString() {
        return "InfinitySyncData{" +
                "dataType=" + dataType +
                ",data=" + data +
                ",reservedId=" + reservedId +
                ",reservedVersion=" + reservedVersion +
                "}";
    }

    /**
     * dataType starts at -1 rather than Java's default 0, and reservedVersion at 0; data and
     * reservedId stay null.
     */
    public InfinitySyncData() {
        dataType = -1L;
        reservedVersion = 0L;
    }
}
