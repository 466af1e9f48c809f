/*
 * Holds a snapshot description: a container id, a base revision, a download URL, a storage key and
 * inline content, all set together by the five-argument constructor and read back through getters.
 */
package com.alibaba.android.tangle.sdk.platform.network;

final public class SnapshotModel {
    public String containerId;

    /**
     * Left at 0 only by the no-argument constructor.
     */
    public long baseRevision = 0;

    public String downloadUrl;

    public String storageKey;

    public String content;

    public SnapshotModel(String containerId, long baseRevision, String downloadUrl, String storageKey, String content) {
        this.containerId = containerId;
        this.baseRevision = baseRevision;
        this.downloadUrl = downloadUrl;
        this.storageKey = storageKey;
        this.content = content;
    }
    public long getBaseRevision() {
        return baseRevision;
    }
    public String getContainerId() {
        return containerId;
    }
    public String getContent() {
        return content;
    }
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public String getStorageKey() {
        return storageKey;
    }
    /**
     * Includes content in full, so the output grows with the length of the snapshot content.
     */
    @Override
    public String toString() {
        return "SnapshotModel{" +
                "containerId=" + containerId +
                ",baseRevision=" + baseRevision +
                ",downloadUrl=" + downloadUrl +
                ",storageKey=" + storageKey +
                ",content=" + content +
                "}";
    }

    public SnapshotModel() {}
}
