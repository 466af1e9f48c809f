package com.taobao.taopai.tracking;

/**
 * Makes the trackers the recording and compositing pipelines report to. create() makes a new
 * DefaultTracker (UT events, ErrorReporter errors); where that cannot be made (no UT analytics in
 * the host), a NullTracker that discards everything. getDefault() hands out the one shared
 * tracker, Trackers.tracker; getTracker() a new one for a compositor, which the compositor chains
 * under its session's listener (whose parent is the shared tracker) - handing the shared one there
 * made the shared tracker the listener's child and its own grandparent, and every beginTracking
 * recursed until StackOverflowError.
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
        return create();
    }
}
