/*
 * Stand-in for the Aliyun OSS Android SDK (not served by a public registry as a usable artifact here):
 * only the members the app calls; OSSClient does a real signed PUT of one object over OkHttp.
 */
package com.alibaba.sdk.android.oss;

/** The server's refusal: HTTP status and the OSS error code of its answer. */
public class ServiceException extends Exception {
    private final int statusCode;
    private final String errorCode;

    public ServiceException(int statusCode, String message, String errorCode) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public int getStatusCode() { return statusCode; }
    public String getErrorCode() { return errorCode; }
}
