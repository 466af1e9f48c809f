/*
 * Keeps per-key call stacks for flow-controlled services in two static concurrent collections,
 * behind a static flag that starts false until enable() is called. A key is first marked in
 * pendingKeys by startTracking. finishTracking or recordCallStack then moves it out and stores a
 * stack text in callStacks. Strategies read that text with getRecordedStack or takeRecordedStack
 * and clear it with removeRecord.
 */
package com.selrovel.protocol.android.lwp.flowcontrol;

import android.text.TextUtils;

import com.selrovel.protocol.util.AndroidUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Catch call stack for debugging network requests
 */
public class CallStackCatcher {
    /** Tracked request keys */
    public static Set<String> pendingKeys = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    /** Request-stack map */
    public static ConcurrentHashMap<String, String> callStacks = new ConcurrentHashMap<String, String>();
    /** Switch */
    public static boolean enabled = false;

    /**
     * Mark a request to be tracked.
     */
    public static void startTracking(String key) {
        if (!enabled || TextUtils.isEmpty(key))
            return;
        pendingKeys.add(key);
    }

    /**
     * Collect the current stack trace for the finishing request.
     */
    public static void finishTracking(String key) {
        if (!enabled)
            return;
        // Passing null makes recordCallStack capture the current proxy stack trace itself.
        recordCallStack(key, null);
    }

    /**
     * Record and tag a call stack to a request.
     */
    public static void recordCallStack(String key, String stackText) {
        if (TextUtils.isEmpty(key))
            return;
        // remove returns false for keys that are not marked, so a key yields at most one stored
        // stack per startTracking call.
        if (!pendingKeys.remove(key)) // only keys being tracked
            return;
        if (TextUtils.isEmpty(stackText))
            stackText = AndroidUtils.getProxyStackTrace();
        // An empty capture is not stored, which leaves any earlier stack for the key in place.
        if (!TextUtils.isEmpty(stackText))
            callStacks.put(key, stackText);
    }

    public static String currentCallStack() {
        return AndroidUtils.getProxyStackTrace();
    }

    public static void removeRecord(String key) {
        if (!enabled || TextUtils.isEmpty(key))
            return;
        try {
            pendingKeys.remove(key);
            callStacks.remove(key);
        } catch (Exception e) {

        }
    }

    public static String callStackText() {
        return AndroidUtils.getProxyStackTrace();
    }

    public static String getRecordedStack(String req) {
        if (!enabled)
            return null;
        return callStacks.get(req);
    }

    public static boolean isTracked(String req) {
        if (!enabled || TextUtils.isEmpty(req))
            return false;
        return pendingKeys.contains(req);
    }

    public static String takeRecordedStack(String req) {
        if (!enabled)
            return null;
        // Removes while reading, so a second call for the same key returns null until a new stack
        // is recorded.
        return callStacks.remove(req);
    }

    public static void enable() {
        enabled = true;
    }
}
