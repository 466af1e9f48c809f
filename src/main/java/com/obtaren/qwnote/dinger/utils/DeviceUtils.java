/*
 * Holds one partial CPU wake lock per instance, taken from the application context's PowerManager
 * when the instance is built. The acquire and release methods are synchronized and check isHeld
 * first, so a repeated call only writes a debug log. Acquire sets no timeout, so the lock stays
 * held until releaseCpuWakeLock is called. Every instance uses the same lock tag; the owner string
 * tells instances apart in the logs.
 */
package com.obtaren.qwnote.dinger.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import com.obtaren.qwnote.iot.util.DingerTraceUtils;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 负责申请和释放 CPU WakeLock。
 */
public final class DeviceUtils {
    private final PowerManager.WakeLock cpuWakeLock;
    /**
     * 持有者名称，仅用于日志。
     */
    @NonNull
    private final String owner;

    @NonNull
    private static final Companion Companion = new Companion(null);

    @NonNull
    @Deprecated
    public static final String TAG = "DeviceUtils";

    /**
     * CPU WakeLock 的 tag。
     */
    @NonNull
    @Deprecated
    public static final String CPU_WAKE_LOCK_TAG = "QwenNote:A1Recording";

    public DeviceUtils(@NonNull Context context, @NonNull String owner) {
        context.getClass();
        owner.getClass();
        this.owner = owner;
        // The given context itself is not kept. getClass on the next line throws if no power
        // service is returned.
        Object systemService = context.getApplicationContext().getSystemService("power");
        systemService.getClass();
        // 1 = PowerManager.PARTIAL_WAKE_LOCK；不做引用计数，重复申请只持有一次
        PowerManager.WakeLock newWakeLock = ((PowerManager) systemService).newWakeLock(1, "QwenNote:A1Recording");
        newWakeLock.setReferenceCounted(false);
        this.cpuWakeLock = newWakeLock;
    }

    @SuppressLint({"WakelockTimeout"})
    public final synchronized void acquireCpuWakeLock(@NonNull String reason) {
        reason.getClass();
        // Because the lock is not reference counted, two acquires followed by one release leave it
        // released. Callers sharing an instance must agree on when to release.
        if (this.cpuWakeLock.isHeld()) {
            DingerTraceUtils.d(TAG, "[acquireCpuWakeLock] already held owner=" + this.owner + " reason=" + reason);
            return;
        }
        // acquire() with no timeout holds the CPU awake indefinitely, which is why the
        // WakelockTimeout lint warning is suppressed on this method.
        this.cpuWakeLock.acquire();
        DingerTraceUtils.i(TAG, "[acquireCpuWakeLock] acquired owner=" + this.owner + " reason=" + reason);
    }

    public final synchronized void releaseCpuWakeLock(@NonNull String reason) {
        reason.getClass();
        if (!this.cpuWakeLock.isHeld()) {
            DingerTraceUtils.d(TAG, "[releaseCpuWakeLock] already released owner=" + this.owner + " reason=" + reason);
            return;
        }
        this.cpuWakeLock.release();
        DingerTraceUtils.i(TAG, "[releaseCpuWakeLock] released owner=" + this.owner + " reason=" + reason);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
