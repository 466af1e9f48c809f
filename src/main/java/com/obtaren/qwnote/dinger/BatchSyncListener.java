package com.obtaren.qwnote.dinger;

import android.annotation.NonNull;

/**
 * 批量同步监听器
 */
public interface BatchSyncListener {
    /** 单个文件同步完成时的回调。 */
    void onFileComplete(
            int index, int batchSize, @NonNull DingerSyncedFile file);

    /** 单条文件下载的错误回调，通常表示文件下载失败。 */
    void onFileError(
            long fileId, int index, int batchSize, @NonNull String code, @NonNull String message);

    /** 批量拉取过程中的顶层错误。 */
    void onError(@NonNull String code, @NonNull String message);

    /** 单条文件下载进度回调。 */
    void onFileProgress(long fileId, int index, int batchSize, int progress);

    /**
     * 当前批次全部结束时回调。
     *
     * @param total 批量下载文件总数
     * @param failedCount 下载失败的文件总数
     */
    void onAllComplete(int total, int failedCount);
}
