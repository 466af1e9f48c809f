/*
 * Loads the native library "mcshook" on first need, starts its byte-hook layer, and through it
 * installs native hooks for file-descriptor checks and for the process killing itself, or raises
 * the process fd limit. Each step is guarded by a static flag that is set only after the step
 * succeeds, so repeat calls return early and a failed step can be retried later. The library must
 * load before the byte-hook layer starts, and hookSelfProcessKilling must succeed before
 * setHookSelfProcessKillingWorking passes anything on. onFdCheckFail and onMethodHooked log their
 * report together with the current Java stack, and all messages go to the Logger given to
 * setLogger or else to Android's log.
 */
package com.alibaba.android.mcs.hook;

import android.os.Build;
import android.util.Log;

public class McsHook {

    private static final String TAG = "McsHook";

    /**
     * Upper bound for increaseFdLimit: a hard limit of 4096 gives a request of 2048, while a hard
     * limit of 1024 is requested as is.
     */
    private static final int TARGET_FD_LIMIT = 2048;

    /**
     * Must equal this class's fully qualified name, because getLastLogStack skips frames by exact
     * match on it; if the class is renamed without updating this, its own frames are reported.
     */
    private static final String CLASS_NAME = "com.alibaba.android.mcs.hook.McsHook";
    private static Logger sLogger;
    /**
     * Plain statics with no locking; each flag turns true only after its step succeeds.
     */
    private static boolean sInited;
    private static boolean sByteHookInited;
    private static boolean sFdChkHooked;
    private static boolean sFdLimitIncreased;
    private static boolean sSelfProcessKillingHooked;

    private static MethodHookCallback sMethodHookCallback;

    public static native void mockExit(int code);

    public static native void mockKill(int sig);

    public static native void mockFdChkNative(int type);

    public static native void hookFDCheckNative();

    public static native void hookSelfProcessKillingNative();

    public static native void setHookSelfProcessKillingWorkingNative(boolean working, String packageName);

    public static native int getCurFd();

    public static native int getMaxFd();

    public static native int modifyFd(int limit);

    public static native void initByteHookNative(int api_levels, boolean debug);

    /**
     * Walks the current thread's frames from the top and returns the first whose class starts with
     * none of "android", "java" or "dalvik" and is not this class, so the result is the nearest
     * caller frame outside the platform and this class; the prefix test also skips "javax"
     * classes. It returns an empty string if every frame is skipped.
     */
    public static String getLastLogStack() {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        for (StackTraceElement trace : traces) {
            String klass = trace.getClassName();
            if (klass.startsWith("android")
                    || klass.startsWith("java")
                    || klass.startsWith("dalvik")
                    || klass.equals(CLASS_NAME)
            ) {
                continue;
            }
            return trace.toString();
        }
        return "";
    }

    public static void hookFDCheck() {
        // Runs only below Android O (API 26); on O and later the method returns without touching
        // the library.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            log("skip hookFDCheck with OS version out of 5.x-7.x");
            return;
        }

        if (sFdChkHooked) {
            return;
        }

        log("hook fd check");

        // initByteHook loads the library first if needed; on failure sFdChkHooked stays false, so
        // a later call tries again.
        if (!initByteHook()) {
            log("byte hook not initialised yet");
            return;
        }

        hookFDCheckNative();
        sFdChkHooked = true;
    }

    public static void hookSelfProcessKilling() {
        if (sSelfProcessKillingHooked) {
            return;
        }

        log("hook self process kill");

        if (!initByteHook()) {
            log("byte hook not initialised yet");
            return;
        }

        // The flag is set after the native call, and setHookSelfProcessKillingWorking refuses to
        // run until it is true.
        hookSelfProcessKillingNative();
        sSelfProcessKillingHooked = true;
    }

    /**
     * These three wrappers pass type codes 0, 1 and 2 to mockFdChk; what each code does is decided
     * inside mockFdChkNative.
     */
    public static void mockFdSetChk() {
        mockFdChk(0);
    }

    public static void mockFdClrChk() {
        mockFdChk(1);
    }

    public static void mockFdIssetChk() {
        mockFdChk(2);
    }

    public static void increaseFdLimit() {
        if (sFdLimitIncreased) {
            return;
        }

        log("increase fd limit");

        // Only the library is needed here, not the byte-hook layer.
        if (!initMcsHook()) {
            log("mcs hook not initialised yet");
            return;
        }

        int curLimit = getCurFd();
        int maxLimit = getMaxFd();

        log("cur fd limit " + curLimit);
        log("max fd limit " + maxLimit);

        if (maxLimit > TARGET_FD_LIMIT) {
            maxLimit = TARGET_FD_LIMIT;
        }

        // Returns without setting the flag when the current limit already reaches the capped
        // target, so a later call reads both limits again.
        if (curLimit >= maxLimit) {
            return;
        }

        // The flag is set whatever modifyFd returns; the result is only logged.
        int ret = modifyFd(maxLimit);
        log("modify fd limit to " + maxLimit + ", result = " + ret);
        sFdLimitIncreased = true;
    }

    public static void setHookSelfProcessKillingWorking(boolean working, String packageName) {
        if (!sSelfProcessKillingHooked) {
            log("self process kill not hooked yet");
            return;
        }

        setHookSelfProcessKillingWorkingNative(working, packageName);
    }

    /**
     * System.loadLibrary resolves "mcshook" to the platform library file; any Throwable, such as
     * UnsatisfiedLinkError, is caught and reported as false with sInited left unset.
     */
    private static boolean initMcsHook() {
        if (sInited) {
            return true;
        }

        log("init mcs hook ");

        //加载mcshook动态库
        try {
            System.loadLibrary("mcshook");
        } catch (Throwable t) {
            t.printStackTrace();
            log("load failed" + t.getMessage());
            return false;
        }

        sInited = true;
        return true;
    }

    private static boolean initByteHook() {
        if (!initMcsHook()) {
            log("mcs hook not initialised yet");
            return false;
        }

        if (sByteHookInited) {
            return true;
        }

        // Called at most once per process after success; both arguments are fixed here.
        initByteHookNative(0, false);
        sByteHookInited = true;
        return true;
    }

    public static void mockFdChk(int type) {
        if (!initByteHook()) {
            log("byte hook not initialised yet");
            return;
        }

        mockFdChkNative(type);
    }

    public static void log(String msg) {
        if (sLogger != null) {
            sLogger.log(msg);
        } else {
            Log.i(TAG, msg);
        }
    }

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void setMethodHookCallback(MethodHookCallback callback) {
        sMethodHookCallback = callback;
    }

    /**
     * Sends the whole stack to Log.e and to log(); with no Logger set, log() writes it again
     * through Log.i.
     */
    public static void logStack() {
        StringBuilder sb = new StringBuilder();

        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        for (StackTraceElement trace : traces) {
            sb.append(trace).append("\n");
        }

        String info = sb.toString();

        Log.e(TAG, info);
        log(info);
    }

    public static void onFdCheckFail(String op, int fd, String caller, String offset) {
        log("onFdCheckFail(" + op + ") " + fd + ", " + caller + ", " + offset);
        logStack();
    }

    /**
     * The callback, if set, runs on whatever thread calls this method, before the stack is logged.
     */
    public static void onMethodHooked(String method, String caller, String offset) {
        log("onMethodHooked, method = " + method + ", callerSo = " + caller + ", callerSymbol = " + offset);

        if (sMethodHookCallback != null) {
            sMethodHookCallback.onMethodHook(method, caller, offset);
        }

        logStack();
    }

    public interface Logger {
        void log(String msg);
    }

    public interface MethodHookCallback {
        void onMethodHook(String method, String caller, String offset);
    }

}
