/*
 * Wraps a ResultCallback15 so that it receives one result: the real success or exception, or, if
 * neither arrives in time, a result posted on the main looper. The timer starts in the
 * constructor. The timeout task and both overrides share the completed flag, and only the first of
 * them to flip it from false to true forwards anything.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.NoProgressCallback;
import com.alibaba.wukong.analytics.TraceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * timeout callback
 */
public class TimeoutCallback<T> extends NoProgressCallback<T> {
    public static final String TAG = "TimeoutCallback";
    public final Handler handler;
    public final ResultCallback15<T> callback;
    public final Runnable timeoutTask;
    /**
     * Compare-and-set guard shared by the timeout task, onSuccess and onException.
     */
    public final AtomicBoolean completed = new AtomicBoolean(false);

    /**
     * TYPE_SUCCESS makes a timeout report onSuccess(null); TYPE_TIMEOUT makes it report
     * onException(null, "timeout").
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_TIMEOUT = 1;

    /**
     * Source-only marker for int parameters that take the TYPE_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultType{}

    public TimeoutCallback(long timeout, final ResultCallback15<T> resultCallback) {
        this(timeout, TYPE_SUCCESS, resultCallback);
    }

    /**
     * Uses a timeout of 200 ms.
     */
    public TimeoutCallback(final ResultCallback15<T> resultCallback) {
        this(200, TYPE_SUCCESS, resultCallback);
    }

    public TimeoutCallback(long timeout, @ResultType final int resultType, final ResultCallback15<T> resultCallback) {
        // Bound to the main looper, so the timeout task runs on the main thread whatever thread
        // builds this object.
        this.handler = new Handler(Looper.getMainLooper());
        this.callback = resultCallback;
        this.timeoutTask = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                if (completed.compareAndSet(false, true)) {
                    TraceUtils.logSyncSdk(TAG, "timeoutCallback timeout return");
                    switch (resultType) {
                        case TYPE_SUCCESS:
                            callback.onSuccess(null);
                            break;
                        case TYPE_TIMEOUT:
                            callback.onException(null, "timeout");
                            break;
                    }
                }
            }
        };

        TraceUtils.logSyncSdk(TAG, "timeoutCallback post delay:", timeout);
        // The delay is in milliseconds; for example, 200 fires the task 200 ms after construction
        // unless a result removes it first.
        handler.postDelayed(timeoutTask, timeout);
    }

    @Override
    public void onException(String code, String reason) {
        // The timer is cancelled first; if it already fired, the failed compareAndSet drops this
        // late result.
        handler.removeCallbacks(timeoutTask);
        if (completed.compareAndSet(false, true)) {
            callback.onException(code, reason);
        }
    }

    @Override
    public void onSuccess(T result) {
        handler.removeCallbacks(timeoutTask);
        if (completed.compareAndSet(false, true)) {
            TraceUtils.logSyncSdk(TAG, "timeoutCallback normal success");
            callback.onSuccess(result);
        }
    }
}
