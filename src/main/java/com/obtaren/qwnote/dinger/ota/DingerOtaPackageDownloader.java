package com.obtaren.qwnote.dinger.ota;

import java.io.File;

import android.annotation.NonNull;

/**
 * Fetches a firmware package into a local file and reports through DingerOtaDownloadListener.
 */
public interface DingerOtaPackageDownloader {
    /**
     * 下载固件包
     *
     * @param url        固件下载地址
     * @param targetFile 目标保存文件
     * @param listener   下载回调
     */
    void download(@NonNull String url, @NonNull File targetFile, @NonNull DingerOtaDownloadListener listener);

    /**
     * 取消下载
     */
    void cancel();
}
