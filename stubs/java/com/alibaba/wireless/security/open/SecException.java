/*
 * Stand-in for the security-guard SDK's SecException (the maker's device-security and anti-bot service,
 * not served). Its error, with a numeric code.
 */
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    private final int mErrorCode;

    public SecException(int errorCode) {
        this(null, errorCode);
    }

    public SecException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }

    public SecException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
