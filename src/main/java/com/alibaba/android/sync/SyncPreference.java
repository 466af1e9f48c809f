/*
 * Holds the settings handed to SyncManager.createManager: a local path, an encryption key, sync
 * info bytes, thread counts, cache and retry limits, a filter switch, the SDK uuid and a retry
 * preference object. The full constructor copies every argument into its field without checks. The
 * no-arg constructor fills the numeric fields and the filter flag with defaults and leaves the
 * object fields null.
 */
package com.alibaba.android.sync;

public final class SyncPreference {
    public int delayInertTimeout;
    public int discardDelayTime;
    public int discardMaxRetryCount;
    public int distributeMaxThreadCount;
    public int distributeThreadCount;
    public String encryptKey;
    public boolean enableFilter;
    public String localPath;
    public int maxOrphanDataCacheCount;
    public String sdkUuid;
    public byte[] syncInfo;
    public SyncUnreliableRetryPreference unreliableRetryPreference;

    /**
     * Twelve arguments in a fixed order that is not the field order. The max thread count comes
     * before the plain count, and syncInfo is kept by reference.
     */
    public SyncPreference(String localPath, String encryptKey, byte[] syncInfo, int distributeMaxThreadCount, int distributeThreadCount, int maxOrphanDataCacheCount, int delayInertTimeout, String sdkUuid, boolean enableFilter, int discardMaxRetryCount, int discardDelayTime, SyncUnreliableRetryPreference unreliableRetryPreference) {
        this.localPath = localPath;
        this.encryptKey = encryptKey;
        this.syncInfo = syncInfo;
        this.distributeMaxThreadCount = distributeMaxThreadCount;
        this.distributeThreadCount = distributeThreadCount;
        this.maxOrphanDataCacheCount = maxOrphanDataCacheCount;
        this.delayInertTimeout = delayInertTimeout;
        this.sdkUuid = sdkUuid;
        this.enableFilter = enableFilter;
        this.discardMaxRetryCount = discardMaxRetryCount;
        this.discardDelayTime = discardDelayTime;
        this.unreliableRetryPreference = unreliableRetryPreference;
    }

    /**
     * Defaults: distributeMaxThreadCount 4, distributeThreadCount 2, maxOrphanDataCacheCount 100,
     * delayInertTimeout 100, discardMaxRetryCount 10, discardDelayTime 2000 and enableFilter
     * false. localPath, encryptKey, syncInfo, sdkUuid and unreliableRetryPreference stay null.
     */
    public SyncPreference() {
        this.distributeMaxThreadCount = 4;
        this.distributeThreadCount = 2;
        this.maxOrphanDataCacheCount = 100;
        this.delayInertTimeout = 100;
        this.enableFilter = false;
        this.discardMaxRetryCount = 10;
        this.discardDelayTime = 2000;
    }

    public int getDelayInertTimeout() {
        return this.delayInertTimeout;
    }

    public int getDiscardDelayTime() {
        return this.discardDelayTime;
    }

    public int getDiscardMaxRetryCount() {
        return this.discardMaxRetryCount;
    }

    public int getDistributeMaxThreadCount() {
        return this.distributeMaxThreadCount;
    }

    public int getDistributeThreadCount() {
        return this.distributeThreadCount;
    }

    public boolean getEnableFilter() {
        return this.enableFilter;
    }

    public String getEncryptKey() {
        return this.encryptKey;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public int getMaxOrphanDataCacheCount() {
        return this.maxOrphanDataCacheCount;
    }

    public String getSdkUuid() {
        return this.sdkUuid;
    }

    public byte[] getSyncInfo() {
        return this.syncInfo;
    }

    public SyncUnreliableRetryPreference getUnreliableRetryPreference() {
        return this.unreliableRetryPreference;
    }

    @Override
    public String toString() {
        // String concatenation prints syncInfo as an array reference and null fields as the word
        // null.
        return "SyncPreference{localPath=" + this.localPath + ",encryptKey=" + this.encryptKey + ",syncInfo=" + this.syncInfo + ",distributeMaxThreadCount=" + this.distributeMaxThreadCount + ",distributeThreadCount=" + this.distributeThreadCount + ",maxOrphanDataCacheCount=" + this.maxOrphanDataCacheCount + ",delayInertTimeout=" + this.delayInertTimeout + ",sdkUuid=" + this.sdkUuid + ",enableFilter=" + this.enableFilter + ",discardMaxRetryCount=" + this.discardMaxRetryCount + ",discardDelayTime=" + this.discardDelayTime + ",unreliableRetryPreference=" + this.unreliableRetryPreference + "}";
    }
}
