/*
 * Holds the fifteen settings that NestKvStorage.createNestKvStorage hands to native code: folder,
 * database and table names, a custom path, an encryption key, a uid, and flags and sizes for
 * caching, a custom worker queue, opening and preloading. All fields are public and mutable, with
 * getters but no setters, so an instance is built either with every value at once or with the
 * no-argument constructor followed by direct field writes.
 */
package com.dingtalk.nest.storage;

public final class NestKvStorageConfig {
    /**
     * kv存储的文件目录名字
     */
    public String folderName;
    /**
     * Like folderName, these String fields have no initializer and stay null unless a constructor
     * argument or a direct write sets them.
     */
    public String dbName;
    public String tableName;
    public String dbCustomPath;
    public String encryptionKey;
    /**
     * From here on each field has an initial value, which only the no-argument constructor keeps;
     * the full constructor overwrites every one with its arguments.
     */
    public long uid = -1;
    public boolean enableDbAutoRebuild = true;
    public boolean enableMemoryCache = false;
    public int memoryCacheCapacity = 500;
    public boolean enableMemoryHitRateReport = false;
    public boolean enableCustomWorkerQueue = false;
    public int cacheValueSizeLimit = 0;
    public int openWaitTime = 10;
    public boolean enableOpenInitOptimizerInTimeoutScene = false;
    public int preloadSize = 0;

    /**
     * Parameters follow the field declaration order, and many neighbours share a type, such as the
     * five leading Strings and the runs of booleans and ints, so swapped arguments still compile;
     * check the order when adding or moving a field.
     */
    public NestKvStorageConfig(String folderName, String dbName, String tableName, String dbCustomPath, String encryptionKey,
                               long uid, boolean enableDbAutoRebuild, boolean enableMemoryCache, int memoryCacheCapacity, boolean enableMemoryHitRateReport,
                               boolean enableCustomWorkerQueue, int cacheValueSizeLimit, int openWaitTime, boolean enableOpenInitOptimizerInTimeoutScene, int preloadSize) {
        this.folderName = folderName;
        this.dbName = dbName;
        this.tableName = tableName;
        this.dbCustomPath = dbCustomPath;
        this.encryptionKey = encryptionKey;
        this.uid = uid;
        this.enableDbAutoRebuild = enableDbAutoRebuild;
        this.enableMemoryCache = enableMemoryCache;
        this.memoryCacheCapacity = memoryCacheCapacity;
        this.enableMemoryHitRateReport = enableMemoryHitRateReport;
        this.enableCustomWorkerQueue = enableCustomWorkerQueue;
        this.cacheValueSizeLimit = cacheValueSizeLimit;
        this.openWaitTime = openWaitTime;
        this.enableOpenInitOptimizerInTimeoutScene = enableOpenInitOptimizerInTimeoutScene;
        this.preloadSize = preloadSize;
    }

    /**
     * Leaves the String fields null and the rest at their initial values, for example uid -1,
     * memoryCacheCapacity 500 and openWaitTime 10.
     */
    public NestKvStorageConfig() {

    }

    /**
     * Getters only read the public fields, so a value written directly to a field is what they
     * return.
     */
    public int getCacheValueSizeLimit() {
        return cacheValueSizeLimit;
    }

    public String getDbCustomPath() {
        return dbCustomPath;
    }

    public String getDbName() {
        return dbName;
    }

    public boolean isEnableCustomWorkerQueue() {
        return enableCustomWorkerQueue;
    }

    public boolean isEnableDbAutoRebuild() {
        return enableDbAutoRebuild;
    }

    public boolean isEnableMemoryCache() {
        return enableMemoryCache;
    }

    public boolean isEnableMemoryHitRateReport() {
        return enableMemoryHitRateReport;
    }

    public boolean isEnableOpenInitOptimizerInTimeoutScene() {
        return enableOpenInitOptimizerInTimeoutScene;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getMemoryCacheCapacity() {
        return memoryCacheCapacity;
    }

    public int getOpenWaitTime() {
        return openWaitTime;
    }

    public int getPreloadSize() {
        return preloadSize;
    }

    public String getTableName() {
        return tableName;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Joins every field in declaration order, and string concatenation prints any unset String
     * field as null.
     */
    @Override
    public String toString() {
        return "NestKvStorageConfig{" +
                "folderName=" + folderName +
                ",dbName=" + dbName +
                ",tableName=" + tableName +
                ",dbCustomPath=" + dbCustomPath +
                ",encryptionKey=" + encryptionKey +
                ",uid=" + uid +
                ",enableDbAutoRebuild=" + enableDbAutoRebuild +
                ",enableMemoryCache=" + enableMemoryCache +
                ",memoryCacheCapacity=" + memoryCacheCapacity +
                ",enableMemoryHitRateReport=" + enableMemoryHitRateReport +
                ",enableCustomWorkerQueue=" + enableCustomWorkerQueue +
                ",cacheValueSizeLimit=" + cacheValueSizeLimit +
                ",openWaitTime=" + openWaitTime +
                ",enableOpenInitOptimizerInTimeoutScene=" + enableOpenInitOptimizerInTimeoutScene +
                ",preloadSize=" + preloadSize +
                "}";
    }
}
