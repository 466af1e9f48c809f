package com.dingtalk.nest.mmkv;

/**
 * Receives the native store's log lines (registered with MMKVStorage.initializeMMKV); MMKVPreferences
 * sends its own Java-side lines through the same handler. Like MMKVStorage, a class the native side
 * calls back into.
 */
public abstract class MMKVLogHandler {

    /** One log line: its level, the source file, line and function it came from, and the text. */
    public abstract void onLog(LogLevel level, String file, int line, String function, String message);
}
