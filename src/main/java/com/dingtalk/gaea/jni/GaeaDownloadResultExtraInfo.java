/*
 * Wraps a single boolean, satelliteCompress, which defaults to false. It is read through
 * isSatelliteCompress, and toString prints it under the key isSatelliteCompress.
 */
package com.dingtalk.gaea.jni;

/**
 * 下载的文件的额外信息.
 */
public final class GaeaDownloadResultExtraInfo {

    public boolean satelliteCompress = false;

    public GaeaDownloadResultExtraInfo(boolean satelliteCompress) {
        this.satelliteCompress = satelliteCompress;
    }

    public GaeaDownloadResultExtraInfo() {
    }

    public boolean isSatelliteCompress() {
        return satelliteCompress;
    }

    @Override
    public String toString() {
        return "GaeaDownloadResultExtraInfo{" +
                "isSatelliteCompress=" + satelliteCompress +
                "}";
    }
}
