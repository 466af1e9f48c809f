package com.alibaba.android.mozisdk.mozi;

/**
 * 全局使能状态，默认开启。
 */
public class MoziEnvironment {

    /**
     * Plain static field with no synchronization. It stays true until setEnabled(false).
     */
    public static boolean enabled = true;

    /** A debug environment (debug checks on, engine member sync off); off unless set. */
    public static boolean debug;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        MoziEnvironment.enabled = enabled;
    }
}
