/*
 * Holds a stored snapshot as a container id, a base revision, a payload string and a map of local
 * extensions; OnContainerSnapshotCallback hands one over on success.
 */
package com.alibaba.android.tangle.sdk.platform.storage;

import java.util.HashMap;

final public class SnapshotMeta {

    public String containerId;

    /**
     * Stays 0 only for objects built with the no-argument constructor.
     */
    public long baseRevision = 0;

    public String payload;

    public HashMap<String, String> localExtension;

    public SnapshotMeta(String containerId, long baseRevision, String payload, HashMap<String, String> localExtension) {
        this.containerId = containerId;
        this.baseRevision = baseRevision;
        this.payload = payload;
        this.localExtension = localExtension;
    }
    public long getBaseRevision() {
        return baseRevision;
    }
    public String getContainerId() {
        return containerId;
    }
    public HashMap<String, String> getLocalExtension() {
        return localExtension;
    }
    public String getPayload() {
        return payload;
    }
    /**
     * Prints the whole payload and the extension map, so the output length follows the payload
     * size.
     */
    @Override
    public String toString() {
        return "SnapshotMeta{" +
                "containerId=" + containerId +
                ",baseRevision=" + baseRevision +
                ",payload=" + payload +
                ",localExtension=" + localExtension +
                "}";
    }

    public SnapshotMeta() {}
}
