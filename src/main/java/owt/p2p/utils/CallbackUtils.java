/*
 * Adapts Callback and Callback2 listeners in four ways: null-tolerant notify helpers, a wrapper
 * that forwards only the first outcome, a timeout wrapper that fails the delegate when no outcome
 * arrives in time, and wrappers that move outcomes onto the main thread. All scheduling goes
 * through the one shared mainHandler. Wrappers can be stacked, for example
 * wrapOnMainThread(withTimeout(...)), and each layer keeps its own behavior.
 */
package owt.p2p.utils;

import android.os.Handler;
import android.os.Looper;

import org.webrtc.mozi.p2p.Callback;
import org.webrtc.mozi.p2p.Callback2;


public class CallbackUtils {
    /**
     * Bound to the main Looper at class load, so anything posted here runs on the main thread
     * whatever thread posted it. Both runOnMainThread and TimeoutCallback use it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A null callback is ignored; err and message pass through unchanged.
     */
    public static void notifyFailure(Callback callback, int err, String message) {
        if (callback != null) {
            callback.onFailure(err, message);
        }
    }

    public static void notifySuccess(Callback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * On the main thread the runnable runs inline, before this returns; from any other thread it
     * is queued and runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The wrapper forwards at most one outcome, and later calls to either method are dropped. The
     * flag is set before forwarding, so a delegate that calls back into the wrapper is dropped as
     * well.
     */
    public static Callback wrapOnce(Callback delegate) {
        return new Callback() {
            public boolean done = false;

            @Override
            public void onFailure(int err, String message) {
                if (done) {
                    return;
                }

                done = true;
                notifyFailure(delegate, err, message);
            }

            @Override
            public void onSuccess() {
                if (done) {
                    return;
                }

                done = true;
                notifySuccess(delegate);
            }
        };
    }

    /**
     * The timer starts now, not when the operation starts. Example: withTimeout(5000, "timeout",
     * cb) then onSuccess after 3 s gives cb.onSuccess; with no outcome within 5 s, cb.onFailure(1,
     * "timeout") runs on the main thread.
     */
    public static Callback withTimeout(long timeout, String timeoutMsg, Callback delegate) {
        return new TimeoutCallback(timeout, timeoutMsg, delegate);
    }

    /**
     * Forwards the first of onSuccess or onFailure; when neither came within timeout ms, the
     * delegate fails with timeoutMsg (code 1, the channel's failure code; GUESS) on the main thread.
     */
    public static class TimeoutCallback implements Callback {
        public final Callback delegate;
        public boolean done = false;
        public final Runnable timeoutTask;

        /**
         * The task calls this object's own onFailure, so a timeout passes the same done check as a
         * real failure.
         */
        public TimeoutCallback(long timeout, String timeoutMsg, Callback delegate) {
            this.delegate = delegate;
            this.timeoutTask = () -> onFailure(1, timeoutMsg);
            mainHandler.postDelayed(timeoutTask, timeout);
        }

        @Override
        public synchronized void onSuccess() {
            if (done) {
                return;
            }
            done = true;
            // Drops the pending timeout so it never fires after the real outcome.
            mainHandler.removeCallbacks(timeoutTask);
            notifySuccess(delegate);
        }

        @Override
        public synchronized void onFailure(int err, String message) {
            if (done) {
                return;
            }
            done = true;
            mainHandler.removeCallbacks(timeoutTask);
            notifyFailure(delegate, err, message);
        }
    }

    /**
     * Every call is forwarded, with no once-only guard. The null check runs inside the posted
     * runnable, so it sees the delegate only when the runnable runs.
     */
    public static Callback2 wrapOnMainThread2(Callback2 delegate) {
        return new Callback2() {
            @Override
            public void onFailure(int err, String message) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onFailure(err, message);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(String result) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onSuccess(result);
                        }
                    }
                });
            }
        };
    }

    /**
     * Same hop to the main thread for Callback; the null check is left to notifyFailure and
     * notifySuccess.
     */
    public static Callback wrapOnMainThread(Callback delegate) {
        return new Callback() {
            @Override
            public void onFailure(int err, String message) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailure(delegate, err, message);
                    }
                });
            }

            @Override
            public void onSuccess() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifySuccess(delegate);
                    }
                });
            }
        };
    }
}
