/*
 * Runs one request off the caller's thread and hands its outcome back. start stores the input,
 * wraps execute in a Runnable and submits it. execute reports through a Forwarding instance, whose
 * methods each pass the outcome through deliver to the stored callback. The input field is shared
 * between start and the Runnable, which reads it only when it runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.doraemon.Priority;

import java.util.concurrent.Executor;

/**
 * One asynchronous request of the IM SDK: start() runs execute(input, callback) on the executor (at the given
 * priority when the executor takes one); execute answers through the callback it is handed, which passes the
 * outcome on to the task's own callback (none: the outcome is dropped), on the main thread when asked.
 */
public abstract class RpcTask<I, O> {
    /**
     * One handler on the main looper, shared by every task; deliver posts through it only when
     * main-thread delivery is asked for.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public final ResultCallback15<O> callback;
    public final boolean callbackOnMainThread;
    public final Executor executor;
    public final Priority priority;
    public I input;

    public RpcTask(ResultCallback15<O> callback, boolean callbackOnMainThread, Executor executor, Priority priority) {
        this.callback = callback;
        this.callbackOnMainThread = callbackOnMainThread;
        this.executor = executor;
        this.priority = priority;
    }

    public abstract void execute(I input, ResultCallback15<O> callback);

    public void start() {
        // The no-argument start runs execute with a null input.
        start(null);
    }

    public void start(I input) {
        this.input = input;
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Reads the field at run time, not the value passed to start, so a later start
                // call changes what an earlier queued Runnable sees.
                execute(RpcTask.this.input, new Forwarding());
            }
        };
        // Only a PriorityExecutor gets the priority; a plain Executor ignores it. With no
        // executor, execute runs on the caller's thread before start returns.
        if (executor instanceof PriorityExecutor) {
            ((PriorityExecutor) executor).execute(run, priority);
        } else if (executor != null) {
            executor.execute(run);
        } else {
            run.run();
        }
    }

    private void deliver(Runnable action) {
        // With no callback, execute still runs and every outcome is dropped.
        if (callback == null) {
            return;
        }
        // Posts only when called off the main thread. On the main thread the callback runs inline,
        // before the Forwarding method returns.
        if (callbackOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            MAIN_HANDLER.post(action);
        } else {
            action.run();
        }
    }

    /**
     * The callback handed to execute. Each method copies its arguments into final parameters so
     * the Runnable can capture them.
     */
    final class Forwarding implements ResultCallback15<O> {
        @Override
        public void onSuccess(final O result) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }

        @Override
        public void onException(final String code, final String reason) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onException(code, reason);
                }
            });
        }

        @Override
        public void onProgress(final O data, final int progress) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(data, progress);
                }
            });
        }
    }
}
