/*
 * Defines the display states that MinutesListModelsKt produces, plus two groupings of them that
 * its predicates use.
 */
package com.obtaren.qwnote.paas.home.model;

/**
 * 列表展示侧状态收敛后的分钟状态枚举
 *
 * 作用：把后端多 businessType + 多 raw status 的复杂组合归一成稳定的展示状态。
 */
public enum MinutesListStatus {
    RECORDING,
    CREATED,
    TRANSCRIBING,
    TRANSCRIPTION_FAILED,
    TRANSCRIPTION_COMPLETED,
    SUMMARY_GENERATING,
    SUMMARY_COMPLETED,
    SUMMARY_FAILED;

    /**
     * RECORDING and CREATED count as not generated; every other state returns false.
     */
    public final boolean isNotGenerated() {
        switch (this) {
            case RECORDING:
            case CREATED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Every summary state counts here too, since minutesListStatus derives summary states only
     * from a completed transcription.
     */
    public final boolean isTranscriptionCompleted() {
        switch (this) {
            case TRANSCRIPTION_COMPLETED:
            case SUMMARY_GENERATING:
            case SUMMARY_COMPLETED:
            case SUMMARY_FAILED:
                return true;
            default:
                return false;
        }
    }
}
