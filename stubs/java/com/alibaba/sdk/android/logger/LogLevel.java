/*
 * Stand-in for the Alibaba Cloud SDK logger's LogLevel (the maker's SDK logging library, not
 * served): log levels from least to most severe.
 */
package com.alibaba.sdk.android.logger;

public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
