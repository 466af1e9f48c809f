/*
 * Wraps a Callback so that it receives at most one result: success, an exception, or a timeout
 * exception with code 1102 if neither arrives in time. The constructor posts this object to the
 * main looper handler to run after the timeout, ten seconds by default. Whichever of onSuccess,
 * onException or run first flips mHasCallback wins; it cancels the pending timeout and clears the
 * wrapped callback, and later calls only log.
 */
package com.obtaren.qwnote.iot.bluetooth;

import com.obtaren.qwnote.iot.callback.Callback;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;
import com.obtaren.qwnote.iot.util.MainLooperHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public class TimeOutCallback<T> implements Callback<T>, Runnable {
    private static final String TAG = "TimeOutDelegate";
    private Callback<T> mCallback;
    private final String mRequest;
    private final int mMsgId;
    /**
     * compareAndSet on this flag lets only one of the three paths win, even when they run on
     * different threads.
     */
    private final AtomicBoolean mHasCallback = new AtomicBoolean(false);
    private static final long DEFAULT_TIMEOUT_MILLIS = 10000L;

    public TimeOutCallback(String request, int msgId, Callback<T> callback) {
        this(request, msgId, callback, DEFAULT_TIMEOUT_MILLIS);
    }

    public TimeOutCallback(String request, int msgId, Callback<T> callback, long timeoutMillis) {
        this.mCallback = callback;
        this.mRequest = request;
        this.mMsgId = msgId;
        MainLooperHandler.instance().postDelayed(this, timeoutMillis);
    }

    @Override
    public void onException(String code, String message) {
        if (mHasCallback.compareAndSet(false, true)) {
            MainLooperHandler.instance().removeCallbacks(this);
            if (this.mCallback != null) {
                this.mCallback.onException(code, message);
                // Dropping the reference releases the wrapped callback once it has been used.
                this.mCallback = null;
            }
        } else {
            DingerTraceUtils.i(TAG, "exception: " + this.mRequest + "-" + this.mMsgId);
        }
    }

    @Override
    public void onSuccess(T t) {
        if (mHasCallback.compareAndSet(false, true)) {
            MainLooperHandler.instance().removeCallbacks(this);
            if (this.mCallback != null) {
                this.mCallback.onSuccess(t);
                this.mCallback = null;
            }
        } else {
            DingerTraceUtils.i(TAG, "success: " + this.mRequest + "-" + this.mMsgId);
        }
    }

    @Override
    public void run() {
        if (mHasCallback.compareAndSet(false, true)) {
            MainLooperHandler.instance().removeCallbacks(this);
            DingerTraceUtils.i(TAG, "timeout callback: " + this.mRequest + "-" + this.mMsgId);
            if (this.mCallback != null) {
                // The message is the request name plus " timeout", e.g. "bind timeout" for request
                // "bind".
                this.mCallback.onException("1102", this.mRequest + " timeout");
                this.mCallback = null;
            }
        }
    }
}
