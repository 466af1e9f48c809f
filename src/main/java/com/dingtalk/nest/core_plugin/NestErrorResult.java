/*
 * Holds one error description as six public fields, which the constructor stores as given and the
 * getters return unchanged. With the no-argument constructor, status stays 0 and the five strings
 * stay null.
 */
package com.dingtalk.nest.core_plugin;

public final class NestErrorResult {
    public String scope;
    public int status = 0;
    public String code;
    public String developerMessage;
    public String reason;
    public String moreInfo;
    public NestErrorResult(
            String scope,
            int status,
            String code,
            String developerMessage,
            String reason,
            String moreInfo) {
        this.scope = scope;
        this.status = status;
        this.code = code;
        this.developerMessage = developerMessage;
        this.reason = reason;
        this.moreInfo = moreInfo;
    }

    public NestErrorResult() {}

    public String getCode() {
        return code;
    }

    public String getDeveloperMessage() {
        return developerMessage;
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

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, so a default object shows
        // scope=null,status=0 and null for the rest.
        return "NestErrorResult{" +
                "scope=" + scope +
                ",status=" + status +
                ",code=" + code +
                ",developerMessage=" + developerMessage +
                ",reason=" + reason +
                ",moreInfo=" + moreInfo +
                "}";
    }
}
