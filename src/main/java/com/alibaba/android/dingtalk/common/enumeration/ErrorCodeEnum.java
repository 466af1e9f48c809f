package com.alibaba.android.dingtalk.common.enumeration;

/**
 * Error codes of the common modules with their reasons, as reported to callbacks and to the
 * "error_code"/"error_reason" statistics dimensions (StatisticsUtils, OkHttpManager).
 */
public enum ErrorCodeEnum {
    PARAM_INVALID("1", "param invalid."),
    SDK_ERROR("2", "sdk error."),
    DEVICE_NO_PERMISSION("3", "device no permission."),
    OKHTTP_CLIENT_RESPONSE_IS_NULL_ERROR("4", "okhttp client response is null.");

    private final String errorCode;
    private final String errorReason;

    ErrorCodeEnum(String errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }
}
