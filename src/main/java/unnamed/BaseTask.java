/*
 * Base for background work that runs doWork on a thread created in the constructor, sends results
 * to AnalyticsLogger listeners through the main handler, and tells one TaskFinishListener when it
 * ends. start marks the task processing, arms the timeout and then launches doWork; subclasses
 * report through notifySuccess, notifyFailed or notifyProgress. cancel sets the canceled flag,
 * cancels the thread and drops the timeout. After that, success or failure still reaches the
 * finish listener but no longer reaches the analytics listeners. The timeout applies only to
 * DynamicBundleInstallTask instances, and touch pushes its deadline forward.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.dynamicbundle.DynamicBundleInstallTask;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Priority;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseTask {
    public static final String TAG = "DDBaseTask";
    /**
     * Returned by getErrorCode2 unless overridden, and passed with timeout failures.
     */
    public static final String DEFAULT_ERROR_CODE = "-99999";
    /**
     * Two minutes allowed since the last activity before a timeout failure.
     */
    public static final long TIMEOUT_MILLIS = 120000;

    public Set labels = new HashSet<>();
    public String key;
    public Object payload;
    public boolean canceled;
    public boolean processing;
    /**
     * Guarded by synchronizing on the set itself in addListener and in every notify method.
     */
    public final Set<AnalyticsLogger> listeners = new HashSet<>();
    public TaskFinishListener finishListener;
    public Runnable timeoutTask = null;
    public com.alibaba.doraemon.threadpool.Thread runThread;
    /**
     * Set at construction and by touch; the timeout deadline counts from this value.
     */
    public long lastActivityTime = System.currentTimeMillis();

    public interface TaskFinishListener {
        void onFinished(BaseTask task);
    }

    public BaseTask(String key, Object payload) {
        this.key = key;
        this.payload = payload;

        // Each task gets its own named thread here, even if start is never called.
        runThread = AndTools.createThread(StringUtils.concat2(TAG, "_", key), 1, Priority.IMMEDIATE);
    }

    public void addTag(String tag) {
        labels.add(tag);
    }

    public void addListener(AnalyticsLogger listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void cancel(boolean withCallBack) {
        // Repeat calls return early, so notifyCancelled and the finish callback run only on the
        // first cancel.
        if (canceled) {
            trace("baseTask: cancel: cancel is true, return");
            return;
        }
        canceled = true;
        trace("baseTask: cancel: set cancel is true");

        if (runThread != null) {
            runThread.cancel(true);
            trace("baseTask: cancel: cancel mRunThread");
        }
        notifyCancelled(getPayload());

        // The finish listener is told only when the caller asks for it.
        if (withCallBack && finishListener != null) {
            finishListener.onFinished(this);
        }
    }

    public Object getPayload() {
        return payload;
    }

    public Set<String> getTags() {
        return labels;
    }

    public String getKey() {
        return key;
    }

    public String getErrorCode2() {
        return DEFAULT_ERROR_CODE;
    }

    public long getTimeoutMillis() {
        return TIMEOUT_MILLIS;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isProcessing() {
        return processing;
    }

    public boolean supportsTimeout() {
        return this instanceof DynamicBundleInstallTask;
    }

    public final void notifyCancelled(final Object payload) {
        // Drops the pending timeout so it cannot report a failure after cancel.
        cancelTimeout();
        synchronized (listeners) {
            for (final AnalyticsLogger listener : listeners) {
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners get no cancel callback; only a null check remains.
                        listener.getClass();
                    }
                });
            }
        }
    }

    public void notifyFailed(final Object payload, final String errorCode, final String errorMessage) {
        cancelTimeout();
        // The finish listener runs before the canceled check, so it is told even for a canceled
        // task.
        if (finishListener != null) {
            finishListener.onFinished(this);
        }

        if (canceled) {
            trace("baseTask: notifyFailed: canceled");
        } else {
            synchronized (listeners) {
                for (final AnalyticsLogger listener : listeners) {
                    // Each logger call is posted to the main handler, so it runs later on that
                    // handler's thread, not on the worker thread.
                    MainHandler.getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            listener.logError(key, payload, errorCode, errorMessage);
                        }
                    });
                }
            }
        }
    }

    /**
     * Progress doesn't extend the deadline; only touch does.
     */
    public void notifyProgress(final int v, final Object payload, final long loaded, final long total) {
        if (canceled) {
            trace("baseTask: notifyProgress: canceled");
        } else {
            synchronized (listeners) {
                for (final AnalyticsLogger listener : listeners) {
                    MainHandler.getHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            // Listeners get no progress callback; only a null check remains.
                            listener.getClass();
                        }
                    });
                }
            }
        }
    }

    public void notifySuccess(final Object payload) {
        cancelTimeout();
        if (finishListener != null) {
            finishListener.onFinished(this);
        }

        if (canceled) {
            trace("baseTask: notifySuccess: canceled");
        } else {
            synchronized (listeners) {
                for (final AnalyticsLogger listener : listeners) {
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.logValue(key, payload);
                        }
                    });
                }
            }
        }
    }

    public final void startTimeout() {
        if (!supportsTimeout()) {
            return;
        }
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Deadline is lastActivityTime plus the timeout. Example: touched 30 s after
                // start, the check at 120 s finds 30 s left and reposts itself for 30 s.
                long remainingTime = getTimeoutMillis() + lastActivityTime - System.currentTimeMillis();
                if (remainingTime > 0) {
                    // cancelTimeout nulls this field, which also stops the reposting.
                    if (timeoutTask != null) {
                        MainHandler.getHandler().removeCallbacks(timeoutTask);
                        MainHandler.instance.handler.postDelayed(timeoutTask, remainingTime);
                    }
                } else {
                    notifyFailed(getPayload(), getErrorCode2(), "Task timeout");
                }
            }
        };
        // The first check fires a full timeout after start, whatever lastActivityTime holds.
        MainHandler.getHandler().postDelayed(timeoutTask, getTimeoutMillis());
    }

    public abstract void doWork();

    public void setListener(TaskFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void start() {
        processing = true;
        trace("baseTask: start: set mIsProcessing=true");
        // The timeout is armed before doWork is launched, so it covers the whole run.
        startTimeout();
        runThread.start(new Runnable() {
            @Override
            public void run() {
                doWork();
            }
        });
    }

    public final void trace(String s) {
        TraceUtils.trace("ddQueue", TAG, StringUtils.concat2("[DDBaseTask: key: ", String.valueOf(key), "], ", s));
    }

    public final void cancelTimeout() {
        if (timeoutTask != null) {
            MainHandler.getHandler().removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    public void touch() {
        lastActivityTime = System.currentTimeMillis();
    }

}
