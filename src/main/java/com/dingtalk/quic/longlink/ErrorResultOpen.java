/*
 * Plain error record passed to ResultCallback.onError. Its fields are public and set directly or
 * through the all-field constructor, with getters for reading and a toString that lists every
 * field. QuicNative fills only code, status and developerMessage on library-load failure, leaving
 * the rest null or false.
 */
package com.dingtalk.quic.longlink;

import unnamed.StringBuilderUtil;

/**
 * 请求的异常结果
 */

public final class ErrorResultOpen {
    public String scope;
    public int status = 0;
    public String code;
    public String reason;
    public String developerMessage;
    public String moreInfo;
    /**
     * Defaults to false, and the load-failure path in QuicNative leaves it unset.
     */
    public boolean localError = false;

    public ErrorResultOpen() {}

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
        return this.code;
    }

    public String getDeveloperMessage() {
        return this.developerMessage;
    }

    public boolean isLocalError() {
        return this.localError;
    }

    public String getMoreInfo() {
        return this.moreInfo;
    }

    public String getReason() {
        return this.reason;
    }

    public String getScope() {
        return this.scope;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds every field label and value up to "localError=", leaving the boolean value and
        // closing brace to be passed to the helper. Null fields print as "null", e.g.
        // "scope=null,status=10000".
        sb.append("ErrorResultOpen{scope=").append(this.scope).append(",status=").append(this.status).append(",code=").append(this.code).append(",reason=").append(this.reason).append(",developerMessage=").append(this.developerMessage).append(",moreInfo=").append(this.moreInfo).append(",localError=");
        return StringBuilderUtil.appendAndBuild(sb, this.localError, "}");
    }
}
