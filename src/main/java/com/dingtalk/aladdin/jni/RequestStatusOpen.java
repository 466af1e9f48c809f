/*
 * Value holder for the outcome of one request: the URI used, the start line and a response code.
 */
package com.dingtalk.aladdin.jni;

public final class RequestStatusOpen {
    /**
     * A null code passed to the constructor keeps KSUCCESS, as does the no-arg constructor; uri
     * and startLine have no default and stay null.
     */
    public ResponseCodeOpen code = ResponseCodeOpen.KSUCCESS;
    public UriOpen uri;
    public String startLine;

    public RequestStatusOpen(UriOpen uri, String startLine, ResponseCodeOpen code) {
        this.uri = uri;
        this.startLine = startLine;
        if (code != null) {
            this.code = code;
        }
    }

    public ResponseCodeOpen getCode() {
        return code;
    }

    public String getStartLine() {
        return startLine;
    }

    public UriOpen getUri() {
        return uri;
    }

    public String toString() {
        return "RequestStatusOpen{" +
                "uri=" + this.uri +
                ",startLine=" + this.startLine +
                ",code=" + this.code +
                "}";
    }

    public RequestStatusOpen() {
    }
}
