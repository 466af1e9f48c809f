package com.selrovel.protocol.download;

public class DownloadResultExtra {

    public boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** Whether the file came through the satellite (compressed) path, as the transfer layer's
     *  result info (GaeaDownloadResultExtraInfo) tells it. */
    public boolean satelliteCompress;

    public boolean getSatelliteCompress() {
        return satelliteCompress;
    }
}
