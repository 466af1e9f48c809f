/*
 * Reports a finished download as a file path, a size and a GaeaDownloadResultExtraInfo, held in
 * public fields with getters. toString nests the extra info's own toString.
 */
package com.dingtalk.gaea.jni;

/**
 * 下载的文件的基本信息和一些额外信息.
 */
public final class GaeaDownloadResult {

    public String filePath;

    public long fileSize = 0;

    public GaeaDownloadResultExtraInfo extraInfo;

    public GaeaDownloadResult(String filePath, long fileSize, GaeaDownloadResultExtraInfo extraInfo) {
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.extraInfo = extraInfo;
    }

    /**
     * Leaves fileSize at 0 and filePath and extraInfo null, so callers reading the extra info must
     * allow for null.
     */
    public GaeaDownloadResult() {
    }

    public GaeaDownloadResultExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public String toString() {
        return "GaeaDownloadResult{" + "filePath=" + filePath +
                ",fileSize=" + fileSize +
                ",extraInfo=" + extraInfo +
                "}";
    }
}
