/*
 * Stand-in for the Motu crash-reporting SDK's MotuWatch (the maker's crash reporter, whose upload server
 * this build cannot reach). Holds the main-looper watch settings.
 */
package com.alibaba.motu.watch;

public class MotuWatch {
    private static final MotuWatch INSTANCE = new MotuWatch();
    private final WatchConfig mWatchConfig = new WatchConfig();

    public static class WatchConfig {
        public boolean closeMainLooperMonitor;
    }

    public static MotuWatch getInstance() {
        return INSTANCE;
    }

    public WatchConfig getWatchConfig() {
        return mWatchConfig;
    }
}
