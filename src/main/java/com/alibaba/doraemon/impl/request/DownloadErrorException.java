package com.alibaba.doraemon.impl.request;

/** A failed download as the download handlers report it: the server's or the handler's error code and message. */
public class DownloadErrorException extends Exception {
    private final String mErrCode;

    public DownloadErrorException(String errCode, String message) {
        super(message);
        mErrCode = errCode;
    }

    public String getErrCode() {
        return mErrCode;
    }
}
