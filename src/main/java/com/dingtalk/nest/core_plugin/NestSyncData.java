/*
 * Describes one sync item: a byte payload with its data type, a streamId and syncId, isOffline,
 * isDiscontinuous and hasMore flags, and an int xpnState. Lists of these reach
 * NestSyncStreamDataHandler.onReceived.
 */
package com.dingtalk.nest.core_plugin;

import java.io.Serializable;

public final class NestSyncData implements Serializable {
    /**
     * Every field is a primitive, a String or a byte array, so all of them serialize; a changed
     * UID would make older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5238667870383612328L;

    /**
     * With the no-argument constructor, dataType stays -1, the three flags stay false, xpnState
     * stays 0 and the references stay null.
     */
    public long dataType = -1;
    public byte[] data;
    public String streamId;
    public boolean isOffline = false;
    public boolean isDiscontinuous = false;
    public int xpnState = 0;
    public String syncId;
    public boolean hasMore = false;
    public NestSyncData(
            long dataType,
            byte[] data,
            String streamId,
            boolean isOffline,
            boolean isDiscontinuous,
            int xpnState,
            String syncId,
            boolean hasMore) {
        this.dataType = dataType;
        this.data = data;
        this.streamId = streamId;
        this.isOffline = isOffline;
        this.isDiscontinuous = isDiscontinuous;
        this.xpnState = xpnState;
        this.syncId = syncId;
        this.hasMore = hasMore;
    }

    public NestSyncData() {}

    public byte[] getData() {
        return data;
    }

    public long getDataType() {
        return dataType;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public boolean getIsDiscontinuous() {
        return isDiscontinuous;
    }

    public boolean getIsOffline() {
        return isOffline;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getSyncId() {
        return syncId;
    }

    public int getXpnState() {
        return xpnState;
    }

    @Override
    public String toString() {
        // data prints as an array identity rather than its bytes.
        return "NestSyncData{" +
                "dataType=" + dataType +
                ",data=" + data +
                ",streamId=" + streamId +
                ",isOffline=" + isOffline +
                ",isDiscontinuous=" + isDiscontinuous +
                ",xpnState=" + xpnState +
                ",syncId=" + syncId +
                ",hasMore=" + hasMore +
                "}";
    }
}
