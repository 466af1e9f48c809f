package com.taobao.taopai.tracking;

/**
 * Makes the trackers the recording and compositing pipelines report to. create() makes a new
 * DefaultTracker (UT events, ErrorReporter errors); where that cannot be made (no UT analytics in
 * the host), a NullTracker that discards everything. getDefault() and getTracker() hand out the
 * one shared tracker, Trackers.tracker.
 */
public final class TrackerFactory {

    private TrackerFactory() {
    }

    public static Tracker create() {
        try {
            return new DefaultTracker();
        } catch (Throwable ex) {
            return new NullTracker();
        }
    }

    public static Tracker getDefault() {
        return Trackers.tracker;
    }

    public static Tracker getTracker() {
        return Trackers.tracker;
    }
}
