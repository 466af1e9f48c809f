package com.selrovel.protocol.download;

public class DownloadResultExtra {

    public boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
