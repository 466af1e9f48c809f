/*
 * Value holder for an error delivered to callbacks. It carries a scope, a numeric status, a code
 * and text fields, plus a flag telling whether the error arose locally. It is filled through the
 * full constructor, or field by field after the no-arg one, and toString renders every field for
 * logging.
 */
package com.dingtalk.aladdin.jni;

import unnamed.StringBuilderUtil;

/**
 * error for Callback
 */
public final class ErrorResultOpen {
    /**
     * Category label of the error, stored as given and not interpreted in this class.
     */
    public String scope;
    public int status;

    /**
     * current error code
     */
    public String code;

    /**
     * current error reason
     */
    public String reason;

    /**
     * some development info
     */
    public String developerMessage;

    /**
     * some other info
     */
    public String moreInfo;

    /**
     * Marks whether the error was raised on the device side; toString prints it last.
     */
    public boolean localError;

    public ErrorResultOpen(String scope, int status, String code, String reason, String developerMessage, String moreInfo, boolean localError) {
        this.scope = scope;
        this.status = status;
        this.code = code;
        this.reason = reason;
        this.developerMessage = developerMessage;
        this.moreInfo = moreInfo;
        this.localError = localError;
    }

    public String getCode() {
        return code;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }

    public boolean getLocalError() {
        return localError;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public String getReason() {
        return reason;
    }

    public String getScope() {
        return scope;
    }

    public int getStatus() {
        return status;
    }

    public String toString() {
        StringBuilder toStringBuilder = new StringBuilder("ErrorResultOpen{")
                .append("scope=").append(this.scope).append(",")
                .append("status=").append(this.status).append(",")
                .append("code=").append(this.code).append(",")
                .append("reason=").append(this.reason).append(",")
                .append("developerMessage=").append(this.developerMessage).append(",")
                .append("moreInfo=").append(this.moreInfo).append(",")
                .append("localError=");
        // The final field and the closing brace are added by StringBuilderUtil, which takes the
        // builder, the boolean value and the suffix.
        return StringBuilderUtil.appendToBuilder(toStringBuilder, this.localError, "}");
    }

    /**
     * Creates an empty instance to be populated later. The explicit status 0 and localError false
     * match the Java defaults, and every string field stays null.
     */
    public ErrorResultOpen() {
        status = 0;
        localError = false;
    }
}
