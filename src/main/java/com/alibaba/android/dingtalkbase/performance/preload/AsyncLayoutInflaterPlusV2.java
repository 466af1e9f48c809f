/*
 * Inflates layouts on one process-wide background thread and delivers each result to an
 * InflateListener on that thread, and optionally to an InflateCallback on the main thread.
 * inflate() copies the instance's flags into a pooled InflateRequest and queues it. InflateThread
 * takes requests one at a time, inflates with the owner's PrefixedLayoutInflater, rewrites
 * ProgressBar thread ids and calls the listener. It then either posts the request to the owner's
 * main-thread Handler or recycles it at once. The handler may inflate a missing view again on the
 * main thread before calling the callback, then recycles the request.
 */
package com.alibaba.android.dingtalkbase.performance.preload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import android.annotation.NonNull;
import androidx.core.util.Pools;

/**
 * Enhanced helper class for inflate layout asynchronously.
 * <p>
 * Background Thread.<br/>
 * Performance Improve.<br/>
 * Prefix layout resource.<br/>
 * ProgressBar thread id check.
 */
public class AsyncLayoutInflaterPlusV2 {

    public static final String TAG = "AsyncPlusLayoutInflater";

    public LayoutInflater inflater;
    public Handler handler;
    public InflateListener listener;
    public InflateThread inflateThread;

    /**
     * Both default to true. BaseLayoutPreload turns both off, so its requests finish on the worker
     * and reach it only through the listener.
     */
    public boolean asyncEnabled;
    public boolean uiFallback;

    public AsyncLayoutInflaterPlusV2(Context context) {
        inflater = new PrefixedLayoutInflater(context);
        // Bound to the main looper whatever thread builds this object, so handleMessage runs on
        // the main thread. callback is already set here because instance field initializers run
        // before the constructor body.
        handler = new Handler(Looper.getMainLooper(), callback);
        // The first reference to InflateThread runs its static initializer, which starts the
        // single worker thread.
        inflateThread = InflateThread.getInstance();

        asyncEnabled = true;
        uiFallback = true;
    }

    /**
     * Inflate a new view hierarchy from the specified xml resource.
     * The view will be inflated on a background thread.
     *
     * @param resource     ID for an XML layout resource to load (e.g., <code>R.layout.main_page</code>)
     * @param root         Optional view to be the parent of the generated hierarchy (if <em>attachToRoot</em>
     *                     is true), or else simply an object that provides a set of LayoutParams values
     *                     for root of the returned hierarchy (if <em>attachToRoot</em> is false.)
     * @param callback     The callback to invoke when inflate completed.
     */
    public void inflate(int resource, ViewGroup root, InflateCallback callback) {
        // Flags are copied per request, so changing them later does not affect requests already
        // queued.
        InflateRequest request = inflateThread.obtainRequest();
        request.inflater = this;
        request.resId = resource;
        request.parent = root;
        request.callback = callback;
        // postToMain takes uiFallback: when true the worker posts the finished request to the
        // handler, where the callback runs; when false the callback is never called and only the
        // listener sees the view.
        request.postToMain = uiFallback;
        // asyncEnabled decides whether the handler inflates again on the main thread when the
        // background view is null; it only takes effect when postToMain is true.
        request.asyncEnabled = asyncEnabled;

        // Blocks the caller while 64 requests are waiting. An interrupt during that wait logs the
        // error, and the request is neither processed nor returned to the pool.
        inflateThread.enqueue(request);
    }

    /**
     * Indicate whether a finished request is posted to the UI thread,
     * where the callback is invoked.
     * Defaults it to enabled.
     */
    public void setUiFallback(boolean uiFallback) {
        this.uiFallback = uiFallback;
    }

    /**
     * Indicate whether a view that failed to inflate in the background
     * is inflated again on the UI thread.
     * Defaults it to enabled.
     */
    public void setAsyncEnabled(boolean enabled) {
        this.asyncEnabled = enabled;
    }

    /**
     * Set the listener for InflateCallback
     * When the inflate is completed, its onInflate method will be called everytime.
     */
    public void setListener(InflateListener listener) {
        this.listener = listener;
    }

    /**
     * Uses the same prefix lookup as the deprecated inflater but sets no factory.
     */
    public static class PrefixedLayoutInflater extends LayoutInflater {
        public static final String[] classPrefixes = {
                "android.widget.",
                "android.webkit.",
                "android.app."
        };

        public PrefixedLayoutInflater(Context context) {
            super(context);
        }

        @Override public LayoutInflater cloneInContext(Context newContext) {
            return new PrefixedLayoutInflater(newContext);
        }

        @Override public View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            for (String prefix : classPrefixes) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    // In this case we want to let the base class take a crack
                    // at it.
                }
            }

            return super.onCreateView(name, attrs);
        }
    }

    /**
     * Held by one thread at a time: the caller until enqueue, then the worker until it posts or
     * recycles, then the main-thread handler, which recycles it.
     */
    public static class InflateRequest {
        public AsyncLayoutInflaterPlusV2 inflater;
        public InflateCallback callback;

        public int resId;
        public ViewGroup parent;
        public View view;

        public boolean asyncEnabled;
        public boolean postToMain;
    }

    public static class InflateThread extends Thread {
        public static final InflateThread INSTANCE;

        static {
            // Started as soon as the class is initialized; it stays busy for the life of the
            // process because run() never returns.
            INSTANCE = new InflateThread();
            INSTANCE.start();
        }

        public static InflateThread getInstance() {
            return INSTANCE;
        }

        /**
         * Both hold 64: a full queue makes enqueue block, while the pool simply drops releases
         * beyond 64 spares.
         */
        public final ArrayBlockingQueue<InflateRequest> requestQueue = new ArrayBlockingQueue<InflateRequest>(64);
        public final Pools.SynchronizedPool<InflateRequest> requestPool = new Pools.SynchronizedPool<InflateRequest>(64);
        public final boolean skipThreadIdCheck = AndTools.isReflectionLimited();

        @Override
        public void run() {
            // Done once, before the loop, since this single thread handles every request.
            forceMainLooper();
            // noinspection InfiniteLoopStatement
            while (true) {
                processNext();
            }
        }

        public InflateRequest obtainRequest() {
            InflateRequest obj = requestPool.acquire();
            if (obj == null) {
                obj = new InflateRequest();
            }
            return obj;
        }

        public void recycleRequest(InflateRequest request) {
            request.callback = null;
            request.inflater = null;
            request.parent = null;
            request.resId = 0;
            request.view = null;
            request.asyncEnabled = false;
            request.postToMain = false;
            requestPool.release(request);
        }

        public void enqueue(InflateRequest request) {
            try {
                requestQueue.put(request);
            } catch (InterruptedException e) {
                Log.e(TAG, "Failed to enqueue async inflate request", e);
            }
        }

        public void processNext() {
            InflateRequest request;
            try {
                request = requestQueue.take();
            } catch (InterruptedException ex) {
                // An interrupted take skips this round, and the loop calls processNext again at
                // once.
                Log.w(TAG, "Failed to runInner async inflate request", ex);
                return;
            }

            try {
                // Uses the inflater of the instance that queued the request, so each request
                // inflates with its own instance's context.
                request.view = request.inflater.inflater.inflate(request.resId, request.parent, false);
                // If the ProgressBar ids cannot be rewritten, the view is dropped; with
                // asyncEnabled and postToMain both set, the handler then inflates it again on the
                // main thread.
                boolean forced = forceProgressBarThread(collectProgressBars(request.view));
                if (!forced) {
                    request.view = null;
                }
            } catch (Throwable ex) {
                // A throw from inflation leaves view null, as left by recycleRequest or a new
                // request, so the main-thread retry above still applies.
                Log.w(TAG, "Failed to inflate resource in the background! Retrying on the UI thread", ex);
            }

            // notify the inflate listener on this worker thread
            InflateListener inflaterListener = request.inflater.listener;
            // The listener is read from the owner now, not at enqueue time, and can receive a null
            // view.
            if (inflaterListener != null) {
                inflaterListener.onInflate(request.view, request.resId, request.parent);
            }

            // Either the main thread or this thread recycles the request, never both: once posted,
            // the handler owns it.
            if (request.postToMain) {
                // what is 0 and unused; the handler reads the request from obj.
                Message.obtain(request.inflater.handler, 0, request)
                        .sendToTarget();
            } else {
                recycleRequest(request);
            }
        }

        /**
         * Looper.sThreadLocal is static, so the argument to get is ignored. Storing the main
         * looper makes Looper.myLooper() return it on this worker for every later inflation, and
         * failures only print a stack trace.
         */
        public final void forceMainLooper() {
            try {
                Field sThreadLocal = Looper.class.getDeclaredField("sThreadLocal");
                sThreadLocal.setAccessible(true);
                Object value = sThreadLocal.get(Looper.getMainLooper());

                if (value instanceof ThreadLocal) {
                    @SuppressWarnings("unchecked")
                    ThreadLocal<Looper> threadLocal = (ThreadLocal<Looper>) value;
                    threadLocal.set(Looper.getMainLooper());
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Returns true for a null or empty list, when the AndTools flag skips reflection, or after
         * writing the main thread's id into each non-null bar. Any Throwable yields false, which
         * makes processNext drop the view.
         */
        public final boolean forceProgressBarThread(List<ProgressBar> progressBars) {
            if (progressBars == null) {
                return true;
            }

            final int count = progressBars.size();
            if (count == 0) {
                return true;
            }
            if (skipThreadIdCheck) {
                return true;
            }

            try {
                // The reflected field is kept in the outer class's static threadIdField after the
                // first lookup.
                if (threadIdField == null) {
                    threadIdField = ProgressBar.class.getDeclaredField("mUiThreadId");
                    threadIdField.setAccessible(true);
                }

                long mainThreadId = Looper.getMainLooper().getThread().getId();
                for (int i = 0; i < count; i++) {
                    ProgressBar progressBar = progressBars.get(i);
                    if (progressBar != null) {
                        threadIdField.set(progressBar, mainThreadId);
                    }
                }

                return true;
            } catch (Throwable t) {
                return false;
            }
        }

        /**
         * Returns null, not an empty list, when no ProgressBar is found, and includes a root that
         * is itself a ProgressBar. A LinearLayout holding a ProgressBar and a FrameLayout with a
         * second one yields both, the direct child first.
         */
        public final List<ProgressBar> collectProgressBars(@NonNull View view) {
            List<ProgressBar> progressBars = null;
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                final int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = viewGroup.getChildAt(i);
                    if (child instanceof ProgressBar) {
                        if (progressBars == null) {
                            progressBars = new ArrayList<ProgressBar>();
                        }
                        progressBars.add((ProgressBar) child);
                    } else if (child instanceof ViewGroup) {
                        List<ProgressBar> childBars = collectProgressBars(child);
                        if (childBars != null) {
                            if (progressBars == null) {
                                progressBars = new ArrayList<ProgressBar>();
                            }
                            progressBars.addAll(childBars);
                        }
                    }
                }
            } else if (view instanceof ProgressBar) {
                progressBars = new ArrayList<ProgressBar>();
                progressBars.add((ProgressBar) view);
            }

            return progressBars;
        }
    }

    /**
     * Set lazily by InflateThread.forceProgressBarThread and reused for every later request across
     * instances.
     */
    public static Field threadIdField = null;

    /**
     * Handles posted requests on the main thread. A null view is inflated again here only when
     * asyncEnabled was set, otherwise the callback receives null. Returning true stops the Handler
     * from handling the message further.
     */
    public Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            InflateRequest request = (InflateRequest) msg.obj;
            if (request.view == null && request.asyncEnabled) {
                request.view = inflater.inflate(
                        request.resId, request.parent, false);
            }
            if (request.callback != null) {
                request.callback.onInflate(request.view, request.resId, request.parent);
            }
            inflateThread.recycleRequest(request);
            return true;
        }
    };

    public interface InflateCallback {
        void onInflate(View view, int resId, ViewGroup parent);
    }

    public interface InflateListener {
        void onInflate(View view, int resId, ViewGroup parent);
    }
}
