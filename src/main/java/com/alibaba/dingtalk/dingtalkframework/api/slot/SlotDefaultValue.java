package com.alibaba.dingtalk.dingtalkframework.api.slot;

/**
 * What a slot property holds when no value is given: nothing (EMPTY), or it must be given
 * (REQUIRED).
 */
public enum SlotDefaultValue {
    EMPTY,
    REQUIRED
}
