package com.dingtalk.nest.mmkv;

/**
 * The native store's log levels, most verbose first (the order MMKV's own level enum has; the
 * native side reads the ordinal). MMKVPreferences logs at DEBUG in debug running mode and at INFO
 * otherwise, and reports Java failures at ERROR.
 */
public enum LogLevel {
    MMKV_LOG_DEBUG,
    MMKV_LOG_INFO,
    MMKV_LOG_WARNING,
    MMKV_LOG_ERROR,
    MMKV_LOG_NONE
}
