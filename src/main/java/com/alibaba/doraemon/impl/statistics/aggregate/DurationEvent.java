package com.alibaba.doraemon.impl.statistics.aggregate;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An offline duration event of StatisticsImpl: timed from its creation to endEvent, with named
 * sub-events timed inside it. It is finished once endEvent ran and no sub-event is still open.
 */
public class DurationEvent {
    private static final String TAG = "DurationEvent";

    public final String mName;
    public final String mSubName;
    public final long mStartTime = SystemClock.elapsedRealtime();
    /** The duration in milliseconds, set by endEvent (or by the caller for a reported one). */
    public long mValue;
    public boolean mIsFinished;
    public int mUnFinishedCount;
    /** Sub-event name to its start time while open, then to its duration. */
    public final Map<String, Long> mSubEvents = new LinkedHashMap<>();
    private final Map<String, Boolean> mSubEnded = new LinkedHashMap<>();

    public DurationEvent(String name, String subName) {
        mName = name;
        mSubName = subName;
    }

    public DurationEvent(String name) {
        this(name, null);
    }

    public synchronized void startSubEvent(String subName) {
        if (mSubEvents.containsKey(subName)) {
            return;
        }
        mSubEvents.put(subName, SystemClock.elapsedRealtime());
        mSubEnded.put(subName, false);
        mUnFinishedCount++;
    }

    public synchronized void endSubEvent(String subName) {
        Long start = mSubEvents.get(subName);
        if (start == null || Boolean.TRUE.equals(mSubEnded.get(subName))) {
            return;
        }
        mSubEvents.put(subName, SystemClock.elapsedRealtime() - start);
        mSubEnded.put(subName, true);
        mUnFinishedCount--;
        if (mIsFinished && mUnFinishedCount == 0) {
            printLog();
        }
    }

    public synchronized void endEvent() {
        if (mIsFinished) {
            return;
        }
        mValue = SystemClock.elapsedRealtime() - mStartTime;
        mIsFinished = true;
        if (mUnFinishedCount == 0) {
            printLog();
        }
    }

    public synchronized void printLog() {
        StringBuilder text = new StringBuilder(mName);
        if (mSubName != null) {
            text.append(':').append(mSubName);
        }
        text.append(" took ").append(mValue).append("ms");
        for (Map.Entry<String, Long> sub : mSubEvents.entrySet()) {
            if (Boolean.TRUE.equals(mSubEnded.get(sub.getKey()))) {
                text.append(", ").append(sub.getKey()).append(' ').append(sub.getValue()).append("ms");
            }
        }
        Log.i(TAG, text.toString());
    }
}
