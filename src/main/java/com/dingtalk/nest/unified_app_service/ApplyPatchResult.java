/*
 * Records the result of applying a patch as an error code and a time cost, both defaulting to 0.
 * It has a constructor that sets them, getters and toString, and it does no computation.
 */
package com.dingtalk.nest.unified_app_service;

/**
 * 应用补丁的结果
 */
public final class ApplyPatchResult {
    /**
     *  errorCode 错误码
     */
    public long errorCode = 0;
    /**
     *  timeCost  操作过程耗时
     */
    public long timeCost = 0;

    public long getErrorCode() {
        return errorCode;
    }

    public long getTimeCost() {
        return timeCost;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("ApplyPatchResult{");
        b.append("errorCode=").append(errorCode);
        b.append(",");
        b.append("timeCost=").append(timeCost);
        b.append("}");
        return b.toString();
    }

    /**
     * Stores both values unchanged. Neither value is checked for sign.
     */
    public ApplyPatchResult(long errorCode, long timeCost) {
        this.errorCode = errorCode;
        this.timeCost = timeCost;
    }

    public ApplyPatchResult() {
    }
}
