/*
 * Stand-in for the speech recognition SDK's client (NativeNui: a native ASR engine, the maker's,
 * not served). There is no engine here: initialize answers an error code, so the app's ASR path
 * reports that it cannot start; the other calls answer the same code.
 */
package com.alibaba.idst.nui;

public class NativeNui {
    /** Returned by every call: no speech engine in this build. */
    public static final int NO_ENGINE = 240999;

    public int initialize(INativeNuiCallback callback, String params, Constants.LogLevel level, boolean saveLog) {
        return NO_ENGINE;
    }

    public int setParams(String params) {
        return NO_ENGINE;
    }

    public int startDialog(Constants.VadMode mode, String params) {
        return NO_ENGINE;
    }

    public int stopDialog() {
        return NO_ENGINE;
    }

    public int cancelDialog() {
        return NO_ENGINE;
    }

    public int release() {
        return 0;
    }
}
