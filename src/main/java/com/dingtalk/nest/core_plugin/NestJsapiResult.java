/*
 * Holds a result string, a keep flag, an error code and an error message, and is the value
 * NestJsapiCallback.onSuccess receives.
 */
package com.dingtalk.nest.core_plugin;

public final class NestJsapiResult {
    public String result;
    /**
     * keep and errorCode start at false and 0; these initializers run before the four-argument
     * constructor body, which then replaces them.
     */
    public boolean keep = false;
    public int errorCode = 0;
    public String errorMessage;
    public NestJsapiResult(
            String result,
            boolean keep,
            int errorCode,
            String errorMessage) {
        this.result = result;
        this.keep = keep;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public NestJsapiResult() {}

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean getKeep() {
        return keep;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "NestJsapiResult{" +
                "result=" + result +
                ",keep=" + keep +
                ",errorCode=" + errorCode +
                ",errorMessage=" + errorMessage +
                "}";
    }
}
