/*
 * Static checks: checkNotNull throws a bare NullPointerException or returns its argument.
 * assertMainThread compares the current thread's id with the main looper thread's id, and reports
 * through Failures.fail only in running mode 1.
 */
package com.alibaba.android.dingtalkbase.bizframework;

import android.os.Looper;

import com.alibaba.doraemon.Doraemon;

import unnamed.Failures;

/**
 * Preconditions utils.
 */
public final class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static boolean isMainThread() {
        long curr = Thread.currentThread().getId();
        long x = Looper.getMainLooper().getThread().getId();
        return curr == x;
    }

    public static void assertMainThread() {
        if (!isMainThread()) {
            boolean isTestMode = (1 == Doraemon.getRunningMode());
            // In any other running mode, a call from off the main thread passes silently.
            if (isTestMode) {
                Failures.fail("Should be called in Main Thread!!!");
            }
        }
    }
}
