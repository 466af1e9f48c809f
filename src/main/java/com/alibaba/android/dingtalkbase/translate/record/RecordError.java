/*
 * Mutable holder describing a voice-processing failure: a nullable Code plus free-text reason,
 * solution and message strings. Every field is public and also reachable through plain getters and
 * setters that read or assign it directly. Nothing validates the fields or ties them to each
 * other, so any combination, including all null, is possible.
 */
package com.alibaba.android.dingtalkbase.translate.record;

import android.annotation.Nullable;

/**
 * 语音处理错误
 */
public final class RecordError {
    public enum Code {
        // 内部错误
        Internal(1),

        // 没有权限
        NoPermission(2);

        /**
         * Fixed int carried by each constant and returned unchanged by getCode, e.g. NoPermission
         * yields 2 and Internal yields 1.
         */
        private final int code;

        Code(int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }
    }

    /**
     * Internal, NoPermission.
     */
    public
    @Nullable
    Code errorCode;

    /**
     * 错误原因
     */
    public
    @Nullable
    String reason;

    /**
     * 错误解决方案的指引信息
     */
    public
    @Nullable
    String solution;

    /**
     * Unlike reason and solution, message has no stated meaning; the class stores whatever the
     * caller sets.
     */
    public
    @Nullable
    String message;

    public final
    @Nullable
    Code getErrorCode() {
        return this.errorCode;
    }

    public final
    @Nullable
    String getReason() {
        return this.reason;
    }

    public final
    @Nullable
    String getSolution() {
        return this.solution;
    }

    public final
    @Nullable
    String getMessage() {
        return this.message;
    }

    public final void setErrorCode(@Nullable Code errorCode) {
        this.errorCode = errorCode;
    }

    public final void setReason(@Nullable String reason) {
        this.reason = reason;
    }

    public final void setSolution(@Nullable String solution) {
        this.solution = solution;
    }

    public final void setMessage(@Nullable String message) {
        this.message = message;
    }
}
