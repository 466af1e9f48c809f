/*
 * Describes a failed request with a scope, an integer status, a code, a reason, a developer
 * message, further info and a flag marking a local error, each held in a public field with a
 * getter. The no-argument constructor leaves status at 0, localError false and every string null.
 * The full constructor copies its seven arguments in order, and toString prints all seven.
 */
package com.dingtalk.gaea.jni;

/**
 * 错误请求结果定义.表示请求失败, 包含具体错误信息.
 */
public final class GaeaErrorResult {

    public String scope;

    public int status = 0;

    public String code;

    public String reason;

    public String developerMessage;

    public String moreInfo;

    public boolean localError = false;

    /**
     * Arguments are matched by position. Swapping two of the five String parameters still compiles
     * but fills the wrong fields, for example passing reason before code.
     */
    public GaeaErrorResult(String scope, int status, String code, String reason, String developerMessage,
                           String moreInfo, boolean localError) {
        this.scope = scope;
        this.status = status;
        this.code = code;
        this.reason = reason;
        this.developerMessage = developerMessage;
        this.moreInfo = moreInfo;
        this.localError = localError;
    }

    public GaeaErrorResult() {
    }

    public String getCode() {
        return code;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }

    public boolean isLocalError() {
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

    @Override
    public String toString() {
        return "GaeaErrorResult{" + "scope=" + scope +
                ",status=" + status +
                ",code=" + code +
                ",reason=" + reason +
                ",developerMessage=" + developerMessage +
                ",moreInfo=" + moreInfo +
                ",localError=" + localError +
                "}";
    }
}
