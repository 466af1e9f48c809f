/*
 * Loads the native libraries once per process and keeps the outcome in static fields.
 */
package com.taobao.android.librace;

import android.util.Log;

public class RaceLoader {
    public static final String BIZ_ID = "TAOBAO";
    public static final String TAG = "RaceLoader";

    public static boolean loaded;
    public static Throwable loadError;

    public static boolean ensureLoaded() {
        // do not load again if already loaded
        if (loaded) {
            return true;
        }
        return loadLibraries();
    }

    public synchronized static boolean loadLibraries() {
        // The four libraries load in this order. The first failure skips the rest, stores the
        // Throwable in loadError and leaves loaded false, so the next ensureLoaded call tries
        // again.
        try {
            System.loadLibrary("tbffmpeg");
            System.loadLibrary("pixelai");
            System.loadLibrary("AliCVKit");
            System.loadLibrary("race");
            loaded = true;
        } catch (Throwable e) {
            Log.e(TAG, "Load Race library error ", e);
            loadError = e;
            loaded = false;
        }
        return loaded;
    }
}
