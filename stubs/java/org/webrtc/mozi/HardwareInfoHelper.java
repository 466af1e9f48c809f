package org.webrtc.mozi;

import android.os.Build;

/**
 * Stand-in for the native WebRTC (mozi) engine's hardware info helper (no registry serves it):
 * device model and CPU brand for the server's attribute selectors, and the engine's hardware
 * stats switch (a no-op without the native engine).
 */
public final class HardwareInfoHelper {
    private HardwareInfoHelper() {
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getCpuBrand() {
        return Build.HARDWARE;
    }

    public static void startStats(long nativeOwtFactory) {
    }

    public static void stopStats(long nativeOwtFactory) {
    }
}
