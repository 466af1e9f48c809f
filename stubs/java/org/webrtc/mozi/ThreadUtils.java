package org.webrtc.mozi;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the native WebRTC (mozi) engine's thread helpers (no registry serves it), with
 * WebRTC's ThreadUtils behaviour.
 */
public class ThreadUtils {

    /** Throws IllegalStateException when not called on the main thread. */
    public static void checkIsOnMainThread() {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    /** Waits for the latch, ignoring interrupts but restoring the interrupt flag afterwards. */
    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /** As above with a time limit; true when the latch opened in time. */
    public static boolean awaitUninterruptibly(CountDownLatch latch, long timeoutMs) {
        final long start = System.nanoTime();
        long remainingMs = timeoutMs;
        boolean interrupted = false;
        boolean result = false;
        while (true) {
            try {
                result = latch.await(remainingMs, TimeUnit.MILLISECONDS);
                break;
            } catch (InterruptedException e) {
                interrupted = true;
                remainingMs = timeoutMs - TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                if (remainingMs <= 0) {
                    break;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return result;
    }
}
