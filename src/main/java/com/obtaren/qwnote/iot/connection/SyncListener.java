/*
 * Reports a sync pass: the file count, each synced file, or an error.
 */
package com.obtaren.qwnote.iot.connection;

/**
 * 设备同步状态回调
 */
public interface SyncListener {
    void onFileList(int fileCount);

    void onFileSynced(String fileId, String filePath);

    void onSyncError(String error);
}
