package com.dingtalk.nest.core;

/**
 * The level of a nest engine log line (an enum of the native engine's interface). The tree names
 * only NEST_LOG_LEVEL_DEBUG (the level NestSdkManager asks for and tells apart), so that is the one
 * constant here.
 */
public enum NestLogLevel {
    NEST_LOG_LEVEL_DEBUG
}
