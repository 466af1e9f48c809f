/*
 * Records one delta with its container, client and cds identifiers, a numeric cdsType, a payload,
 * a guid, a revision, a client version, a pending-queue flag and a map of local extensions. The
 * ten-argument constructor sets every field, so the field defaults below apply only to objects
 * made with the no-argument constructor. DeltaMetasWrap groups these into pending and acknowledged
 * lists.
 */
package com.alibaba.android.tangle.sdk.platform.storage;

import java.util.HashMap;

final public class DeltaMeta {
    public String containerId;

    public String clientId;

    public String cdsId;

    public int cdsType = 0;

    public String payload;

    public String guid;

    public long revision = 0;

    /**
     * Starts at -1 rather than 0, so an object built with the no-argument constructor reports -1
     * from getClientVersion until the field is assigned.
     */
    public long clientVersion = -1;

    public boolean inPendingQueue = false;

    public HashMap<String, String> localExtension;

    /**
     * Arguments follow the field order; revision and clientVersion are adjacent longs, so swapping
     * them still compiles and stores each value in the other field.
     */
    public DeltaMeta(String containerId,
                     String clientId,
                     String cdsId,
                     int cdsType,
                     String payload,
                     String guid,
                     long revision,
                     long clientVersion,
                     boolean inPendingQueue,
                     HashMap<String, String> localExtension) {
        this.containerId = containerId;
        this.clientId = clientId;
        this.cdsId = cdsId;
        this.cdsType = cdsType;
        this.payload = payload;
        this.guid = guid;
        this.revision = revision;
        this.clientVersion = clientVersion;
        this.inPendingQueue = inPendingQueue;
        this.localExtension = localExtension;
    }

    public String getCdsId() {
        return cdsId;
    }

    public int getCdsType() {
        return cdsType;
    }

    public String getClientId() {
        return clientId;
    }

    public long getClientVersion() {
        return clientVersion;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getGuid() {
        return guid;
    }

    public boolean isInPendingQueue() {
        return inPendingQueue;
    }

    public HashMap<String, String> getLocalExtension() {
        return localExtension;
    }

    public String getPayload() {
        return payload;
    }

    public long getRevision() {
        return revision;
    }

    /**
     * inPendingQueue is printed under the label isInPendingQueue, matching its getter name.
     */
    @Override
    public String toString() {
        return "DeltaMeta{" +
                "containerId=" + containerId +
                ",clientId=" + clientId +
                ",cdsId=" + cdsId +
                ",cdsType=" + cdsType +
                ",payload=" + payload +
                ",guid=" + guid +
                ",revision=" + revision +
                ",clientVersion=" + clientVersion +
                ",isInPendingQueue=" + inPendingQueue +
                ",localExtension=" + localExtension +
                "}";
    }

    public DeltaMeta() {}
}
