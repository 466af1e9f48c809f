/*
 * Holds one block of synced data with its type, stream, sync id and flags. Values are stored as
 * passed, so the byte array is shared with the caller, not copied. The no-arg constructor marks an
 * unset type with -1 and leaves data, streamId and syncId null.
 */
package com.alibaba.android.sync;

import java.io.Serializable;

import unnamed.StringBuilderUtil;

public final class SyncData implements Serializable {
    private static final long serialVersionUID = -5238667870383612328L;
    public byte[] data;
    public long dataType;
    public boolean hasMore;
    public boolean isDiscontinuous;
    public boolean isOffline;
    public String streamId;
    public String syncId;
    public int xpnState;

    /**
     * Parameter order differs from field order: data comes second, syncId seventh and hasMore
     * last. Callers must follow this signature, not the field list.
     */
    public SyncData(long dataType, byte[] data, String streamId, boolean isOffline, boolean isDiscontinuous, int xpnState, String syncId, boolean hasMore) {
        this.dataType = dataType;
        this.data = data;
        this.streamId = streamId;
        this.isOffline = isOffline;
        this.isDiscontinuous = isDiscontinuous;
        this.xpnState = xpnState;
        this.syncId = syncId;
        this.hasMore = hasMore;
    }

    public SyncData() {
        this.dataType = -1;
        this.isOffline = false;
        this.isDiscontinuous = false;
        this.xpnState = 0;
        this.hasMore = false;
    }

    public byte[] getData() {
        return this.data;
    }

    public long getDataType() {
        return this.dataType;
    }

    public boolean getHasMore() {
        return this.hasMore;
    }

    public boolean getIsDiscontinuous() {
        return this.isDiscontinuous;
    }

    public boolean getIsOffline() {
        return this.isOffline;
    }

    public String getStreamId() {
        return this.streamId;
    }

    public String getSyncId() {
        return this.syncId;
    }

    public int getXpnState() {
        return this.xpnState;
    }

    @Override
    public String toString() {
        // data is appended as an array reference, so the text shows the array's type and hash, not
        // its bytes. hasMore and the closing brace go to a helper.
        return StringBuilderUtil.appendToBuilder(
                new StringBuilder("SyncData{dataType=").append(this.dataType).append(",data=").append(this.data).append(",streamId=").append(this.streamId).append(",isOffline=").append(this.isOffline).append(",isDiscontinuous=").append(this.isDiscontinuous).append(",xpnState=").append(this.xpnState).append(",syncId=").append(this.syncId).append(",hasMore="),
                this.hasMore, "}");
    }
}
