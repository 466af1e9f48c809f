/*
 * Stand-in for the Doraemon framework's VolleyLog (the maker's in-house Android library, not served;
 * its request layer follows Volley): the request layer's log; DEBUG turns on per-request event markers.
 */
package com.alibaba.doraemon.impl.request;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VolleyLog {
    public static final String TAG = "DoraemonVolley";
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    /** The timed events of one request, written out when it finishes. */
    public static class MarkerLog {
        public static final boolean ENABLED = DEBUG;

        private final List<String> mMarkers = new ArrayList<>();
        private final List<Long> mTimes = new ArrayList<>();
        private boolean mFinished;

        public synchronized void add(String name, long threadId) {
            if (mFinished) {
                throw new IllegalStateException("Marker added to finished log");
            }
            mMarkers.add(name + " [" + threadId + "]");
            mTimes.add(SystemClock.elapsedRealtime());
        }

        public synchronized void finish(String header) {
            mFinished = true;
            if (mTimes.isEmpty()) {
                return;
            }
            long first = mTimes.get(0);
            Log.d(TAG, "(" + (mTimes.get(mTimes.size() - 1) - first) + " ms) " + header);
            for (int i = 0; i < mMarkers.size(); i++) {
                Log.d(TAG, "(+" + (mTimes.get(i) - first) + ") " + mMarkers.get(i));
            }
        }
    }
}
