/*
 * Describes one delta of a container: a guid, a revision, content given through payload,
 * storageKey and storageType, and a target named by cdsType and cdsId. Deltas arrive in lists
 * inside ContainerContentModel and GetRangeDeltasResponse.
 */
package com.alibaba.android.tangle.sdk.platform.network;

public final class DeltaModel
{
    public String guid;
    public String payload;
    /**
     * A long, like the revision fields of the request types; it defaults to 0.
     */
    public long revision;
    public String storageKey;
    public StorageType storageType;
    /**
     * A plain int with no enum behind it here; the no-argument constructor leaves it 0 and cdsId
     * null.
     */
    public int cdsType;
    public String cdsId;

    public DeltaModel(String guid, String payload, long revision, String storageKey, StorageType storageType, int cdsType, String cdsId)
    {
        this.guid = guid;
        this.payload = payload;
        this.revision = revision;
        this.storageKey = storageKey;
        // A null storage type becomes PAYLOAD, the same default the no-argument constructor sets.
        this.storageType = storageType == null ? StorageType.PAYLOAD : storageType;
        this.cdsType = cdsType;
        this.cdsId = cdsId;
    }

    public DeltaModel()
    {
        this.storageType = StorageType.PAYLOAD;
    }

    public String getCdsId()
    {
        return cdsId;
    }

    public int getCdsType()
    {
        return cdsType;
    }

    public String getGuid()
    {
        return guid;
    }

    public String getPayload()
    {
        return payload;
    }

    public long getRevision()
    {
        return revision;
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
        return "DeltaModel{" +
                "guid=" + guid +
                ",payload=" + payload +
                ",revision=" + revision +
                ",storageKey=" + storageKey +
                ",storageType=" + storageType +
                ",cdsType=" + cdsType +
                ",cdsId=" + cdsId +
                "}";
    }
}
