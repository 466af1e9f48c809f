/*
 * Each feedback target carries a fixed integer, read back through getAiTaskType.
 */
package com.obtaren.qwnote.paas.detail.model;

public enum MinutesFeedbackTarget {
    TRANSCRIPT(1),
    CHAPTER(3);

    private final int aiTaskType;

    MinutesFeedbackTarget(int i) {
        this.aiTaskType = i;
    }

    public final int getAiTaskType() {
        return this.aiTaskType;
    }
}
