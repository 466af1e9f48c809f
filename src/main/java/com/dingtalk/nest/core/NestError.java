/*
 * Value class for errors reported by the engine: a local flag, an integer code, and developer
 * message, reason, extra info and scope strings. The fields are public and mutable, the getters
 * return them directly, and toString prints all six. It is Serializable with a fixed
 * serialVersionUID.
 */
package com.dingtalk.nest.core;

import java.io.Serializable;

/**
 * 错误类
 **/
public final class NestError implements Serializable {
    public NestError(boolean isLocal,
                     int code,
                     String developerMessage,
                     String reason,
                     String extraInfo,
                     String scope) {
        this.isLocal = isLocal;
        this.code = code;
        this.developerMessage = developerMessage;
        this.reason = reason;
        this.extraInfo = extraInfo;
        this.scope = scope;
    }

    /**
     * Defaults to a local error with code 0; the four strings stay null and show as "null" in
     * toString.
     */
    public NestError() {
        this.isLocal = true;
        this.code = 0;
    }

    /**
     * Pinned so serialized instances stay compatible; changing it makes previously serialized
     * errors fail to deserialize.
     */
    private static final long serialVersionUID = -379300495657893933L;

    public boolean isLocal;

    public int code;

    public String developerMessage;

    public String reason;

    public String extraInfo;

    public String scope;


    public boolean getIsLocal() {
        return isLocal;
    }

    public int getCode() {
        return code;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }

    public String getReason() {
        return reason;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getScope() {
        return scope;
    }


    @Override
    public String toString() {
        return "NestError{" +
                "isLocal=" + isLocal +
                ",code=" + code +
                ",developerMessage=" + developerMessage +
                ",reason=" + reason +
                ",extraInfo=" + extraInfo +
                ",scope=" + scope +
                "}";
    }
}
