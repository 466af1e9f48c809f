/*
 * Describes one snapshot commit for a container: the container id, a base version, and the content
 * fields payload, storageKey and storageType. The fields are public and nothing here validates
 * them. toString prints every field, including the whole payload.
 */
package com.alibaba.android.tangle.sdk.platform.network;

public final class CommitSnapshotRequest
{
    public String containerId;
    public long baseVersion;
    public String payload;
    public String storageKey;
    public StorageType storageType;

    public CommitSnapshotRequest(String containerId, long baseVersion, String payload, String storageKey, StorageType storageType)
    {
        this.containerId = containerId;
        this.baseVersion = baseVersion;
        this.payload = payload;
        this.storageKey = storageKey;
        // A null storage type becomes PAYLOAD, the same default the no-argument constructor uses;
        // that constructor leaves baseVersion at 0 and the strings null.
        this.storageType = storageType == null ? StorageType.PAYLOAD : storageType;
    }

    public CommitSnapshotRequest()
    {
        this.storageType = StorageType.PAYLOAD;
    }

    public long getBaseVersion()
    {
        return baseVersion;
    }

    public String getContainerId()
    {
        return containerId;
    }

    public String getPayload()
    {
        return payload;
    }

    public String getStorageKey()
    {
        return storageKey;
    }

    public StorageType getStorageType()
    {
        return storageType;
    }

    @Override
    public String toString()
    {
        return "CommitSnapshotRequest{" +
                "containerId=" + containerId +
                ",baseVersion=" + baseVersion +
                ",payload=" + payload +
                ",storageKey=" + storageKey +
                ",storageType=" + storageType +
                "}";
    }
}
