/*
 * Inflates layout resources off the main thread and hands each result to a PreloadCallback.
 * inflate(), called on the main thread, fills a pooled InflateTask and passes it to a
 * PreloadExecutor. That executor is either the shared GlobalPreloadExecutor or a
 * ThreadPoolDispatcher that wraps each task in an InflateRunnable. The runnable points the
 * worker's Looper at the main looper, inflates through CompatLayoutInflater and rewrites the
 * thread id of nested ProgressBars by reflection. It then reports the cost, calls the callback and
 * returns the task to its owner's pool. The reflected fields and the main thread id live in static
 * fields shared by every instance.
 */
package com.alibaba.android.dingtalkbase.performance.preload;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DebugLogger;
import unnamed.Errors;
import unnamed.ExceptionTracer;
import android.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.LayoutRes;
import androidx.core.util.Pools;
import android.annotation.Nullable;

/**
 * Enhanced helper class for inflate layout asynchronously.
 * <p>
 * Background Thread.<br/>
 * Performance Improve.<br/>
 * Prefix layout resource.<br/>
 * ProgressBar thread id check.
 *
 * @deprecated use {@link AsyncLayoutInflaterPlusV2} instead
 */
@Deprecated
public class AsyncLayoutInflaterPlus {

    public static final String TAG = "AsyncLayoutInflaterPlus";
    public static final String TRACE_TAG = "xmlPreload";

    @NonNull
    public final LayoutInflater inflater;
    @NonNull
    public final PreloadExecutor dispatcher;

    /**
     * Filled lazily by InflateRunnable on the first background inflation and reused by every later
     * one, across all instances.
     */
    public static Field threadLocalField;
    public static Field threadIdField;
    public static long mainThreadId;

    /**
     * Passed by ThreadPoolDispatcher as the runnable's tag, so it appears in the cost statistic.
     */
    public String pageName;

    /**
     * @param context The Context in which to work.  Used to create
     * the correct inflater.
     * @param aggressive If true, the shared executor of {@link GlobalPreloadExecutor} is used.
     * If false, the requests run on the internal thread pool.
     */
    @UiThread
    public AsyncLayoutInflaterPlus(@NonNull Context context, boolean aggressive) {
        inflater = new CompatLayoutInflater(context);
        // aggressive selects the shared GlobalPreloadExecutor; otherwise a new
        // ThreadPoolDispatcher is made, which still submits to one static executor shared by every
        // dispatcher.
        if (aggressive) {
            dispatcher = GlobalPreloadExecutor.getInstance();
        } else {
            dispatcher = new ThreadPoolDispatcher();
        }
        CommonUtils.throwExceptionNotMainThread();
        // Recorded only after the main-thread check returns; this is the id later written into
        // every ProgressBar, and each new instance overwrites it.
        mainThreadId = Thread.currentThread().getId();
    }

    public void prepare() {
        // do nothing
    }

    public String getPageName() {
        return pageName;
    }

    @UiThread
    public void inflate(@LayoutRes int resId, @Nullable ViewGroup parent, PreloadCallback callback) {
        // A null callback is refused only when Doraemon.getRunningMode() returns 1; in any other
        // mode the request goes ahead and the result is simply not delivered.
        if (callback == null && Doraemon.getRunningMode() == 1) {
            DebugLogger.log("callback argument may not be null!");
            return;
        }

        CommonUtils.throwExceptionNotMainThread();

        // Every field of the pooled task is overwritten here, so nothing left from an earlier use
        // can leak into this request.
        InflateTask request = obtainRequest();
        request.owner = this;
        request.resId = resId;
        request.parent = parent;
        request.callback = callback;

        dispatcher.execute(this, request);
    }

    /**
     * Returns a recycled task when the pool has one, otherwise a new one; it must come back
     * through recycleRequest after delivery.
     */
    public InflateTask obtainRequest() {
        InflateTask request = pool.acquire();
        return request == null ? new InflateTask() : request;
    }

    /**
     * Clears every reference before pooling so a spare task does not keep the view, parent,
     * callback or owner reachable; the pool keeps at most 64 spares.
     */
    public void recycleRequest(InflateTask request) {
        request.callback = null;
        request.owner = null;
        request.parent = null;
        request.resId = 0;
        request.view = null;
        pool.release(request);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * For ThreadPoolDispatcher this shuts down the static executor that all dispatchers share,
     * after which its execute calls are rejected.
     */
    public void shutdown() {
        dispatcher.cancel(this);
    }

    public static LayoutInflater getInflater(AsyncLayoutInflaterPlus inflaterPlus) {
        return inflaterPlus.inflater;
    }

    public static Field getThreadLocalField() {
        return threadLocalField;
    }

    public static Field setThreadLocalField(Field threadLocalField) {
        AsyncLayoutInflaterPlus.threadLocalField = threadLocalField;
        return threadLocalField;
    }

    public static Field getThreadIdField() {
        return threadIdField;
    }

    public static Field setThreadIdField(Field threadIdField) {
        AsyncLayoutInflaterPlus.threadIdField = threadIdField;
        return threadIdField;
    }

    public static long getMainThreadId() {
        return mainThreadId;
    }

    /**
     * Carries one task through background inflation; tag is used only in the cost statistic.
     */
    public static class InflateRunnable implements Runnable {
        public final InflateTask request;
        public final String tag;
        /**
         * When AndTools.isReflectionLimited() is true at construction, ProgressBar ids are not
         * rewritten; the bars are only reported and the view is still delivered.
         */
        public final boolean skipThreadIdCheck = AndTools.isReflectionLimited();

        public InflateRunnable(InflateTask request) {
            this(request, null);
        }

        public InflateRunnable(InflateTask request, String tag) {
            this.request = request;
            this.tag = tag;
        }

        @Override
        public void run() {
            try {
                long startTime = SystemClock.uptimeMillis();
                // Must come before inflation so that views which call Looper.myLooper() while
                // being constructed get the main looper instead of null.
                forceMainLooper();
                // attachToRoot is false, so parent only supplies layout params for the root and
                // the view is not attached to it.
                request.view = request.owner.inflater.inflate(request.resId, request.parent, false);

                List<ProgressBar> progressBars = new ArrayList<ProgressBar>();
                collectProgressBars(progressBars, request.view);
                // If the ids cannot be set, the view is dropped and the callback receives null
                // instead of a view whose ProgressBars still carry this worker's id.
                boolean hasSet = setProgressBarThreadIds(progressBars);
                if (!hasSet) {
                    request.view = null;
                }

                long costTime = SystemClock.uptimeMillis() - startTime;

                // For a page named chat that took 12 ms this reports tag:chat;cost:12; with no
                // page name it reads tag:null.
                StringBuilder builder = new StringBuilder();
                builder.append("tag:");
                builder.append(tag);
                builder.append(";cost:");
                builder.append(costTime);
                DoraemonTools.getStatistics().commitCountEvent(TRACE_TAG, "preload_xml_cost", builder.toString(), 1.0);

            } catch (RuntimeException ex) {
                // A RuntimeException from any step lands here; the view keeps whatever was
                // assigned before the throw, which is null if inflation itself failed, and
                // delivery still follows.
                Log.w(TAG, "Failed to inflate resource in the background! Retrying on the UI thread", ex);
            }

            // deliver the result to the callback on this worker thread
            if (request.callback != null) {
                request.callback.onInflate(request.view, request.resId, request.parent);
            }
            // owner is read before recycleRequest nulls it; after this call another inflate may
            // reuse the task, so nothing may touch it afterwards.
            request.owner.recycleRequest(request);
        }

        /**
         * Depth-first walk that collects ProgressBars among the descendants only: the root itself
         * is never added, and a root that is not a ViewGroup yields an empty list.
         */
        public final void collectProgressBars(@NonNull List<ProgressBar> progressBars, @NonNull View view) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof ProgressBar) {
                        progressBars.add((ProgressBar) child);
                    } else if (child instanceof ViewGroup) {
                        collectProgressBars(progressBars, child);
                    }
                }
            }
        }

        /**
         * Acts only off the main thread. Looper.sThreadLocal is static, so Field.get ignores the
         * looper passed in and returns the shared ThreadLocal. Setting it makes Looper.myLooper()
         * return the main looper on this worker from then on, so the check above skips on that
         * thread's later runs. A failure goes to Errors.rethrow in running mode 1 and is traced
         * otherwise.
         */
        public final void forceMainLooper() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    Field threadLocalField = getThreadLocalField();
                    if (null == threadLocalField) {
                        threadLocalField = Looper.class.getDeclaredField("sThreadLocal");
                        threadLocalField.setAccessible(true);
                        setThreadLocalField(threadLocalField);
                    }

                    Object value = threadLocalField.get(Looper.getMainLooper());
                    if (value instanceof ThreadLocal) {
                        @SuppressWarnings("unchecked")
                        ThreadLocal<Looper> threadLocal = (ThreadLocal<Looper>) value;
                        threadLocal.set(Looper.getMainLooper());
                    }
                } catch (Throwable t) {
                    if (Doraemon.getRunningMode() == 1) {
                        Errors.rethrow(t);
                    } else {
                        StringBuilder builder = new StringBuilder("InflateRunnable ");
                        builder.append("forceSetMainLoop error: ");
                        ExceptionTracer.traceException(t, builder, TRACE_TAG, TAG);
                    }
                }
            }
        }

        /**
         * Returns true when there are no bars, when reflection is skipped, or when every non-null
         * bar received the id. After a reflection failure that is passed to Errors.rethrow or
         * traced, it returns false if control comes back.
         */
        public final boolean setProgressBarThreadIds(@NonNull List<ProgressBar> progressBars) {
            int size = progressBars.size();
            if (size == 0) {
                return true;
            }

            if (skipThreadIdCheck) {
                warnForcedProgressBarId(progressBars);
                return true;
            }

            try {
                Field threadIdField = getThreadIdField();
                if (threadIdField == null) {
                    threadIdField = ProgressBar.class.getDeclaredField("mUiThreadId");
                    threadIdField.setAccessible(true);
                    setThreadIdField(threadIdField);
                }

                for (int i = 0; i < size; i++) {
                    ProgressBar progressBar = progressBars.get(i);
                    if (progressBar != null) {
                        // Uses the id captured by the constructor rather than looking up the main
                        // thread again.
                        threadIdField.set(progressBar, getMainThreadId());
                    }
                }

                return true;
            } catch (Exception e) {
                if (Doraemon.getRunningMode() == 1) {
                    Errors.rethrow(e);
                } else {
                    TraceUtils.trace(TAG, "set thread id error, ", e.getMessage());
                }
            }

            return false;
        }

        /**
         * Builds one trace line naming each bar's class, for two plain bars "ProgressBar ,
         * ProgressBar , ", and commits one statistics event per bar; it always returns true.
         */
        public final boolean warnForcedProgressBarId(@NonNull List<ProgressBar> progressBars) {
            int size = progressBars.size();
            DDStringBuilder warnings = DDStringBuilderProxy.getDDStringBuilder();
            for (int i = 0; i < size; i++) {
                ProgressBar progressBar = progressBars.get(i);
                warnings.append(progressBar.getClass().getSimpleName());
                warnings.append(" , ");

                DoraemonTools.getStatistics().commitCountEvent("im", "async_layout_progress", progressBar.getClass().getSimpleName(), 1.0);
            }
            TraceUtils.trace(TRACE_TAG, TAG, "InflateRunnable forceSetProgressBarId warn: " + warnings.toString());
            return true;
        }
    }

    /**
     * Resolves bare tag names such as TextView by trying the three framework prefixes in turn. A
     * ClassNotFoundException just moves on to the next prefix, and after all three the base
     * LayoutInflater makes its own attempt.
     */
    public static class CompatLayoutInflater extends LayoutInflater {
        public static final String[] classPrefixes = {
                "android.widget.",
                "android.webkit.",
                "android.app."
        };

        public CompatLayoutInflater(Context context) {
            super(context);

            // The AppCompat delegate, when it is a Factory2, gets the first chance to create each
            // view, including during background inflation.
            if (context instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) context;
                AppCompatDelegate delegate = activity.getDelegate();
                if (delegate instanceof LayoutInflater.Factory2) {
                    setFactory2((LayoutInflater.Factory2) delegate);
                }
            }
        }

        /**
         * The clone is a fresh inflater and regains a factory only if newContext is itself an
         * AppCompatActivity.
         */
        @Override public LayoutInflater cloneInContext(Context newContext) {
            return new CompatLayoutInflater(newContext);
        }

        @Override public View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            for (String prefix : classPrefixes) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    // In this case we wtant to let the base class take a crack
                    // at it.
                }
            }

            return super.onCreateView(name, attrs);
        }
    }

    /**
     * Because WORK_QUEUE is unbounded, extra tasks wait in it instead of growing the pool past the
     * five core threads. allowCoreThreadTimeOut lets those threads exit after 60 idle seconds.
     */
    public static class ThreadPoolDispatcher implements PreloadExecutor {
        public static final int CORE_POOL_SIZE = 5;
        public static final int KEEP_ALIVE_SECONDS = 60;
        public static final ThreadPoolExecutor EXECUTOR;

        public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
            public final AtomicInteger threadCounter = new AtomicInteger(1);

            @Override public Thread newThread(@NonNull Runnable runnable) {
                String loaderName = "AsyncLayoutInflaterPlus";
                // Threads are named AsyncLayoutInflaterPlus #1, #2 and so on, numbered across the
                // whole process since the factory is static.
                String name = StringUtils.concatObjects(loaderName, " #", threadCounter.getAndIncrement());
                Thread thread = new Thread(runnable, name);
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
        };

        public static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<Runnable>();

        static {
            ThreadPoolExecutor executor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE, Integer.MAX_VALUE,
                    KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                    WORK_QUEUE, THREAD_FACTORY);
            executor.allowCoreThreadTimeOut(true);
            EXECUTOR = executor;
        }

        @Override public void execute(@NonNull AsyncLayoutInflaterPlus inflaterPlus, @NonNull InflateTask request) {
            // The page name is read at submit time, so a later setPageName does not relabel tasks
            // already queued.
            EXECUTOR.execute(new InflateRunnable(request, inflaterPlus.getPageName()));
        }

        @Override public void cancel(@NonNull AsyncLayoutInflaterPlus inflaterPlus) {
            EXECUTOR.shutdown();
        }

        public ThreadPoolDispatcher() {
        }
    }

    /**
     * Tasks are acquired on the main thread and released on worker threads, hence a synchronized
     * pool; it keeps at most 64 spares.
     */
    @NonNull
    public final Pools.SynchronizedPool<InflateTask> pool = new Pools.SynchronizedPool<InflateTask>(64);

    @Deprecated
    public static class InflateTask {
        public AsyncLayoutInflaterPlus owner;
        public PreloadCallback callback;

        public int resId;
        public ViewGroup parent;
        public View view;
    }

    public interface PreloadCallback {
        /**
         * Called on the worker thread once the inflation finished,
         * the view is null when it failed.
         */
        void onInflate(@Nullable View view, @LayoutRes int resId, @Nullable ViewGroup parent);
    }
}
