package com.alibaba.dingtalk.dingtalkframework.api.slot;

/**
 * What a slot property holds when no value is given: nothing (EMPTY), or it must be given
 * (REQUIRED).
 */
public enum SlotDefaultValue {
    EMPTY,
    REQUIRED;

    /** A plugin slot that must be given rejects the default implementation (GUESS: REQUIRED). */
    public boolean requiredSpecificImpl() {
        return this == REQUIRED;
    }

    /** A slot that may be empty falls back to its default implementation (GUESS: EMPTY). */
    public boolean useDefaultImpl() {
        return this == EMPTY;
    }
}
