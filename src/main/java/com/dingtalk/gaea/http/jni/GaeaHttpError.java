package com.dingtalk.gaea.http.jni;

/**
 * Failure of one request: the HTTP status (0 when none came back), gaea's code and error code as
 * text, and the reason and message that tell what went wrong. The no-arg constructor leaves every
 * field empty.
 */
public final class GaeaHttpError {

    public int status = 0;

    public String code;

    public String errorCode;

    public String reason;

    public String message;

    public GaeaHttpError() {
    }

    @Override
    public String toString() {
        return "GaeaHttpError{" +
                "status=" + status +
                ",code=" + code +
                ",errorCode=" + errorCode +
                ",reason=" + reason +
                ",message=" + message +
                "}";
    }
}
