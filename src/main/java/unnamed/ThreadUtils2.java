/*
 * Thread helpers: an Executor that posts to a Handler, a single-thread pool of named
 * maximum-priority threads that stop after 15 idle seconds, and a main-thread Handler that is
 * asynchronous from API 28.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.DoNotInline;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import androidx.annotation.RequiresApi;

public class ThreadUtils2 {
    public static final int KEEP_ALIVE_SECONDS = 15;

    @Deprecated
    @NonNull
    public static Executor directExecutor(@NonNull Handler handler) {
        // Every task is posted to run later on the handler's thread, never run in place; the
        // result of post is ignored.
        return handler::post;
    }

    /**
     * With no core threads, a maximum of one and an unbounded queue, tasks run one at a time in
     * submission order. An idle thread exits after 15 seconds and the next task starts a new one.
     */
    public static ThreadPoolExecutor newNamedThreadPool(@NonNull String name) {
        // Every thread made by this factory gets the same given name.
        final ThreadFactory threadFactory = runnable -> {
            final Thread thread = new Thread(runnable, name);
            // make the worker thread to have high priority
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        };
        // a single work thread
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingDeque<>(),
                threadFactory);
        // impose a timeout
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Handler mainHandler() {
        // From API 28, messages from the main handler are asynchronous and are not held back by
        // synchronization barriers; older releases get a plain handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return AsyncHandlerApi28.createAsyncHandler(Looper.getMainLooper());
        } else {
            return new Handler(Looper.getMainLooper());
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public static class AsyncHandlerApi28 {
        /**
         * Keeps the API 28 call in its own class, reached only behind the SDK check in
         * mainHandler.
         */
        @DoNotInline
        public static Handler createAsyncHandler(Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
